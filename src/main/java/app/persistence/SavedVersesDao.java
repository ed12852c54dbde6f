package app.persistence;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import adapters.KindInsertAdapter;

import app.model.BookEntry;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase;

/**
 * The Hinos_Table DAO (saved hymns), returned by RoomDatabase.getSavedVersesDao(). HymnDeleteStatement
 * kinds: 0 deletes by id, 1 deletes all, 2 deletes one hymn book's rows.
 */
public final class SavedVersesDao {
    public final RoomDatabase database;
    public final KindInsertAdapter insertAdapter;
    public final HymnDeleteStatement deleteByIdStatement;
    public final HymnDeleteStatement deleteAllStatement;
    public final HymnDeleteStatement deleteByNameStatement;

    public SavedVersesDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new KindInsertAdapter(this, database, 2);
        this.deleteByIdStatement = new HymnDeleteStatement(database, 0);
        this.deleteAllStatement = new HymnDeleteStatement(database, 1);
        this.deleteByNameStatement = new HymnDeleteStatement(database, 2);
    }

    // Saving a hymn again replaces its row.
    public final void insert(BookEntry entry) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(entry);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // The rows of a query on Hinos_Table as a List of BookEntry, read again whenever the table
    // changes.
    public final LiveData observe(RoomSQLiteQuery query) {
        return database.getInvalidationTracker().createLiveData(new String[]{"Hinos_Table"}, false, new QueryTask(this, 0, query));
    }
}
