package com.fennovo.assortedverses.dataPersistence;

import android.content.Context;

import app.persistence.BookmarksDao;
import app.persistence.ChaptersDao;
import app.persistence.ComponentContainer;
import app.persistence.HymnsDao;
import app.persistence.ModuleProvider;
import app.persistence.SavedVersesDao;

import n1.x_2;
import n1.y_2;

import p7.b_2;

public abstract class RoomDatabase extends y_2 {

    public abstract ModuleProvider getSortedVersesDao();

    public abstract SavedVersesDao getSavedVersesDao();

    public abstract HymnsDao getHymnsDao();

    public abstract ChaptersDao getChaptersDao();

    public abstract ComponentContainer getFoldersDao();

    public abstract BookmarksDao getBookmarksDao();

    public static volatile RoomDatabase instance;

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see only a fully
     * built instance, and the second check inside the lock stops two threads from each building
     * one. The application context keeps no activity alive.
     */
    public static RoomDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (RoomDatabase.class) {
                if (instance == null) {
                    x_2 builder = b_2.p(
                            context.getApplicationContext(),
                            RoomDatabase.class,
                            "Assorted_Verses_Brazil_Database");
                    builder.l_3 = false;
                    builder.m = true;
                    instance = (RoomDatabase) builder.b();
                }
            }
        }
        return instance;
    }
}
