/*
 * Concrete Room database that builds the SQLite open helper around SchemaDelegate, registers the
 * six tables for change tracking, supplies the one auto-migration and hands out one lazily created
 * instance of each DAO. Room calls createOpenHelper and createInvalidationTracker while it
 * initialises the database. SchemaDelegate later calls onOpened with the live connection, which
 * stores the connection and starts invalidation tracking, so queries and observers work only after
 * the file has been opened.
 */
package com.fennovo.assortedverses.dataPersistence;

import android.content.Context;

import androidx.room.DatabaseConfiguration;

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

import app.persistence.BookmarkDao;
import app.persistence.ChaptersDao;
import app.persistence.ComponentContainer;
import app.persistence.FolderDao;
import app.persistence.ModuleProvider;
import app.persistence.SavedVersesDao;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import java.util.Objects;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDatabase_Impl extends RoomDatabase {
  // Each field caches the DAO returned by the getter of the same name; volatile lets the unlocked
  // read in that getter see a fully constructed object.
  public volatile BookmarkDao bookmarksDao;

  public volatile ComponentContainer foldersDao;

  public volatile SavedVersesDao savedVersesDao;

  public volatile ModuleProvider sortedVersesDao;

  public volatile ChaptersDao chaptersDao;

  public volatile FolderDao hymnsDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the two hash strings with the schema identity stored in the opened
    // file, and it drives creation, migration and validation through the delegate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new SchemaDelegate(this, 18), "66611df2f71b27a88d3978a195eea4e3", "4a4ed1ebdbcd5ff258f438c7218cee5d");
    final Context context = configuration.context;
    Objects.requireNonNull(context, "context");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, _openCallback, false, false);
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    HashMap _shadowTablesMap = new HashMap(0);
    HashMap _viewTables = new HashMap(0);
    // Observers are notified when writes touch these six tables; both maps are empty because no
    // shadow tables or views are declared.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Versiculos_Sortidos_Table", "Versiculos_Salvos_Table", "Hinos_Table", "Capitulos_Table", "Pastas_Table", "Marcadores_Table");
  }

  @Override
  public final List getAutoMigrations(Map autoMigrationSpecs) {
    // The spec map is ignored, because getRequiredAutoMigrationSpecs reports none, so
    // DatabaseAutoMigration needs no spec instance.
    return Arrays.asList(new Migration[]{new DatabaseAutoMigration()});
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  @Override
  public final Map getRequiredTypeConverters() {
    // Every DAO maps to an empty list, which tells Room that none of them needs a registered type
    // converter.
    HashMap _typeConvertersMap = new HashMap();
    _typeConvertersMap.put(BookmarkDao.class, Collections.emptyList());
    _typeConvertersMap.put(ComponentContainer.class, Collections.emptyList());
    _typeConvertersMap.put(SavedVersesDao.class, Collections.emptyList());
    _typeConvertersMap.put(ModuleProvider.class, Collections.emptyList());
    _typeConvertersMap.put(ChaptersDao.class, Collections.emptyList());
    _typeConvertersMap.put(FolderDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ModuleProvider getSortedVersesDao() {
    // All six getters use the same double-checked pattern: the fast path skips locking, and
    // synchronizing on this database means each DAO is built once and then shared.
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
  public FolderDao getHymnsDao() {
    if (hymnsDao != null) {
      return hymnsDao;
    } else {
      synchronized(this) {
        if(hymnsDao == null) {
          hymnsDao = new FolderDao(this);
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
  public BookmarkDao getBookmarksDao() {
    if (bookmarksDao != null) {
      return bookmarksDao;
    } else {
      synchronized(this) {
        if(bookmarksDao == null) {
          bookmarksDao = new BookmarkDao(this);
        }
        return bookmarksDao;
      }
    }
  }

  // Room 2.6 declares clearAllTables abstract: it empties the six tables in one transaction, then
  // checkpoints the log and vacuums the file when no outer transaction is open.
  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Backticks quote each table name inside the DELETE. If any DELETE fails,
      // setTransactionSuccessful is skipped, so endTransaction in the finally rolls back every
      // deletion.
      for (String table : SchemaDelegate.TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves logged pages into the main file before VACUUM; the cursor is closed
      // at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so the step is skipped while a caller's
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Called by SchemaDelegate.onOpen: mDatabase and the invalidation tracker's setup are protected,
  // so the delegate reaches them through this database.
  public final void onOpened(SupportSQLiteDatabase db) {
    // mDatabase is the connection Room's own open checks and queries use, and the tracker then
    // sets up its change tracking on that same connection.
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }
}
