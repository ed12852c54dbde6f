package app.persistence;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import adapters.KindInsertAdapter;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase;

import models.Bookmark;

/**
 * The Marcadores_Table DAO (bookmarks). The statements are run by the app.db.tasks callables;
 * BookmarkStatement kinds: 0 clears a bookmark's location, 1 deletes by name, 2 deletes all,
 * 3 updates one row.
 */
public final class BookmarkDao {
    public final RoomDatabase database;
    public final KindInsertAdapter insertAdapter;
    public final BookmarkStatement deleteByBookStatement;
    public final BookmarkStatement deleteByNameStatement;
    public final BookmarkStatement deleteAllStatement;
    public final BookmarkStatement updateStatement;

    public BookmarkDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new KindInsertAdapter(this, database, 4);
        this.deleteByBookStatement = new BookmarkStatement(database, 0);
        this.deleteByNameStatement = new BookmarkStatement(database, 1);
        this.deleteAllStatement = new BookmarkStatement(database, 2);
        this.updateStatement = new BookmarkStatement(database, 3);
    }

    // A bookmark whose name is already stored is left as it is.
    public final void insert(Bookmark bookmark) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(bookmark);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // The rows of a query on Marcadores_Table as a List of Bookmark, read again whenever the table
    // changes.
    public final LiveData observe(RoomSQLiteQuery query) {
        return database.getInvalidationTracker().createLiveData(new String[]{"Marcadores_Table"}, false, new QueryTask(this, 1, query));
    }
}
