package app.persistence;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import adapters.KindInsertAdapter;

import app.model.Book;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase;

/**
 * The Versiculos_Sortidos_Table DAO (drawn verses of the home list), returned by
 * RoomDatabase.getChaptersDao().
 */
public final class ChaptersDao {
    public final RoomDatabase database;
    public final KindInsertAdapter insertAdapter;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    public ChaptersDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new KindInsertAdapter(this, database, 0);
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Versiculos_Sortidos_Table WHERE id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Versiculos_Sortidos_Table";
            }
        };
    }

    // The row gets the next id; book.id is left as it is.
    public final void insert(Book book) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(book);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // The rows of a query on Versiculos_Sortidos_Table as a List of Book, read again whenever the
    // table changes.
    public final LiveData observe(RoomSQLiteQuery query) {
        return database.getInvalidationTracker().createLiveData(new String[]{"Versiculos_Sortidos_Table"}, false, new QueryTask(this, 2, query));
    }
}
