/*
 * Declares the app's Room database with six abstract DAO getters and one lazily built,
 * process-wide instance. Room's builder finds the concrete subclass, RoomDatabase_Impl, by name,
 * and getInstance is the single entry point that builds it once from the application context under
 * a fixed file name.
 */
package com.fennovo.assortedverses.dataPersistence;

import android.content.Context;

import app.persistence.BookmarkDao;
import app.persistence.ChaptersDao;
import app.persistence.ComponentContainer;
import app.persistence.FolderDao;
import app.persistence.ModuleProvider;
import app.persistence.SavedVersesDao;

import androidx.room.Room;


public abstract class RoomDatabase extends androidx.room.RoomDatabase {

    public abstract ModuleProvider getSortedVersesDao();

    public abstract SavedVersesDao getSavedVersesDao();

    public abstract FolderDao getHymnsDao();

    public abstract ChaptersDao getChaptersDao();

    public abstract ComponentContainer getFoldersDao();

    public abstract BookmarkDao getBookmarksDao();

    public static volatile RoomDatabase instance;

    public static RoomDatabase getInstance(final Context context) {
        // Double-checked locking: the outer check skips the lock once the database is built, and
        // the inner check stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (RoomDatabase.class) {
                if (instance == null) {
                    Builder<RoomDatabase> builder = Room.databaseBuilder(
                            context.getApplicationContext(),
                            RoomDatabase.class,
                            "Assorted_Verses_Brazil_Database");
                    /* Left out of the build: RoomDatabase.Builder.fallbackToDestructiveMigration's
                       own code, inlined under obfuscated names; the call below does the same.
                    builder.l_3 = false;
                    builder.m = true;
                    */
                    builder.fallbackToDestructiveMigration();
                    // With destructive fallback, a version change that has no migration path
                    // recreates the tables and loses their rows instead of failing.
                    instance = builder.build();
                }
            }
        }
        return instance;
    }
}
