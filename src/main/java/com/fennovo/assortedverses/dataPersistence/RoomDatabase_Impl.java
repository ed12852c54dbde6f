package com.fennovo.assortedverses.dataPersistence;

import android.content.Context;

import com.google.android.gms.internal.ads.bn1;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.migrations.DatabaseAutoMigration;
import app.migrations.SchemaDelegate;

import app.persistence.BookmarksDao;
import app.persistence.ChaptersDao;
import app.persistence.ComponentContainer;
import app.persistence.HymnsDao;
import app.persistence.ModuleProvider;
import app.persistence.SavedVersesDao;

import n1.b0_2;
import n1.c_2;
import n1.n_2;

import o1.a_2;

import r1.d_2;
import r1.f_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDatabase_Impl extends RoomDatabase {
  // Volatile so the unlocked read in each getter below sees a fully constructed DAO.
  public volatile BookmarksDao bookmarksDao;

  public volatile ComponentContainer foldersDao;

  public volatile SavedVersesDao savedVersesDao;

  public volatile ModuleProvider sortedVersesDao;

  public volatile ChaptersDao chaptersDao;

  public volatile HymnsDao hymnsDao;

  @Override
  public final f_2 e(c_2 configuration) {
    final b0_2 _openCallback = new b0_2(configuration, new SchemaDelegate(this, 18, 1), "66611df2f71b27a88d3978a195eea4e3", "4a4ed1ebdbcd5ff258f438c7218cee5d");
    final Context context = configuration.a;
    bn1.h(context, "context");
    final d_2 _sqliteConfig = new d_2(context, configuration.b, _openCallback, false);
    return configuration.c.d(_sqliteConfig);
  }

  @Override
  public final n_2 d() {
    HashMap _shadowTablesMap = new HashMap(0);
    HashMap _viewTables = new HashMap(0);
    // Both maps are empty. The six table names are listed explicitly, so a table added to the
    // database needs its name added here too.
    return new n_2(this, _shadowTablesMap, _viewTables, "Versiculos_Sortidos_Table", "Versiculos_Salvos_Table", "Hinos_Table", "Capitulos_Table", "Pastas_Table", "Marcadores_Table");
  }

  @Override
  public final List f(LinkedHashMap autoMigrationSpecs) {
    // Always exactly one auto migration. The spec map passed in is not consulted.
    return Arrays.asList(new a_2[]{new DatabaseAutoMigration()});
  }

  @Override
  public final Set h() {
    // Always a new, empty set.
    return new HashSet();
  }

  @Override
  public final Map i() {
    // Every DAO class maps to an empty list, so none of them has type converters. A new DAO needs
    // its own entry.
    HashMap _typeConvertersMap = new HashMap();
    _typeConvertersMap.put(BookmarksDao.class, Collections.emptyList());
    _typeConvertersMap.put(ComponentContainer.class, Collections.emptyList());
    _typeConvertersMap.put(SavedVersesDao.class, Collections.emptyList());
    _typeConvertersMap.put(ModuleProvider.class, Collections.emptyList());
    _typeConvertersMap.put(ChaptersDao.class, Collections.emptyList());
    _typeConvertersMap.put(HymnsDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // The same pattern is used in all six getters. The fast path reads the field without locking. On
  // a miss, it locks on this database and rechecks, so each DAO is created at most once per
  // database instance.
  @Override
  public ModuleProvider getSortedVersesDao() {
    if (sortedVersesDao != null) {
      return sortedVersesDao;
    } else {
      synchronized(this) {
        if(sortedVersesDao == null) {
          sortedVersesDao = new ModuleProvider(this);
        }
        return sortedVersesDao;
      }
    }
  }

  @Override
  public SavedVersesDao getSavedVersesDao() {
    if (savedVersesDao != null) {
      return savedVersesDao;
    } else {
      synchronized(this) {
        if(savedVersesDao == null) {
          savedVersesDao = new SavedVersesDao(this);
        }
        return savedVersesDao;
      }
    }
  }

  @Override
  public HymnsDao getHymnsDao() {
    if (hymnsDao != null) {
      return hymnsDao;
    } else {
      synchronized(this) {
        if(hymnsDao == null) {
          hymnsDao = new HymnsDao(this);
        }
        return hymnsDao;
      }
    }
  }

  @Override
  public ChaptersDao getChaptersDao() {
    if (chaptersDao != null) {
      return chaptersDao;
    } else {
      synchronized(this) {
        if(chaptersDao == null) {
          chaptersDao = new ChaptersDao(this);
        }
        return chaptersDao;
      }
    }
  }

  @Override
  public ComponentContainer getFoldersDao() {
    if (foldersDao != null) {
      return foldersDao;
    } else {
      synchronized(this) {
        if(foldersDao == null) {
          foldersDao = new ComponentContainer(this);
        }
        return foldersDao;
      }
    }
  }

  @Override
  public BookmarksDao getBookmarksDao() {
    if (bookmarksDao != null) {
      return bookmarksDao;
    } else {
      synchronized(this) {
        if(bookmarksDao == null) {
          bookmarksDao = new BookmarksDao(this);
        }
        return bookmarksDao;
      }
    }
  }
}
