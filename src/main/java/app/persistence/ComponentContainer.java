package app.persistence;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import adapters.KindInsertAdapter;

import app.model.BookInfo;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase;

/**
 * The Versiculos_Salvos_Table DAO (saved verses and notes), returned by
 * RoomDatabase.getFoldersDao(). The statement field names do not tell what they do:
 * SavedVersesStatement 0 deletes by id, 1 deletes all, 2 deletes a folder's verses, 3 moves a
 * folder's verses to another folder (SET pasta=? WHERE pasta=?), 4 moves every verse to one folder.
 */
public final class ComponentContainer {
    public final RoomDatabase database;
    public final KindInsertAdapter insertAdapter;
    public final SavedVersesStatement deleteByIdStatement;
    public final SavedVersesStatement deleteAllStatement;
    public final SavedVersesStatement deleteByNameStatement;
    public final SavedVersesStatement deleteByBookAndChapterStatement;
    public final SavedVersesStatement deleteByTitleStatement;

    public ComponentContainer(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new KindInsertAdapter(this, database, 1);
        this.deleteByIdStatement = new SavedVersesStatement(database, 0);
        this.deleteAllStatement = new SavedVersesStatement(database, 1);
        this.deleteByNameStatement = new SavedVersesStatement(database, 2);
        this.deleteByBookAndChapterStatement = new SavedVersesStatement(database, 3);
        this.deleteByTitleStatement = new SavedVersesStatement(database, 4);
    }

    // Saving a verse again replaces its colour, note and folder.
    public final void insert(BookInfo info) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(info);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // The rows of a query on Versiculos_Salvos_Table as a List of BookInfo, read again whenever
    // the table changes.
    public final LiveData observe(RoomSQLiteQuery query) {
        return database.getInvalidationTracker().createLiveData(new String[]{"Versiculos_Salvos_Table"}, false, new SavedVersesQuery(this, query, 0));
    }
}
