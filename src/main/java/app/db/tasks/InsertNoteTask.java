/*
 * Writes one folder row by binding seven values to the shared updateStatement of the FolderDao
 * held in a DaoHolder, and executes it inside a transaction. author is fixed to null and source to
 * "user", and call returns null.
 */
package app.db.tasks;

import app.persistence.FolderDao;

import converters.DateConverter;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import support.DaoHolder;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertNoteTask implements Callable {
    public final String author;
    public final String description;
    public final DaoHolder database;
    public final String title;
    /**
     * Holds the constructor's reference argument; bound as parameter 2.
     */
    public final String extra;
    public final Date date;
    public final String source;
    public final int order;

    /**
     * The description argument comes third here but is bound last, as parameter 7.
     */
    public InsertNoteTask(DaoHolder database, String title, String description, String reference, Date date, int order) {
        this.database = database;
        this.title = title;
        this.description = description;
        this.extra = reference;
        this.author = null;
        this.date = date;
        this.source = "user";
        this.order = order;
    }

    @Override
    public final Object call() {
        FolderDao folderDao = (FolderDao) this.database.dao;
        ((RoomDatabase) folderDao.database).assertNotSuspendingTransaction();
        SharedSQLiteStatement statementPool = (SharedSQLiteStatement) folderDao.updateStatement;
        // Parameter order is 1 title, 2 reference, 3 author, 4 date text, 5 source, 6 order, 7
        // description, and it must line up with updateStatement's placeholders.
        SupportSQLiteStatement statement = statementPool.acquire();
        String title = this.title;
        if (title == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, title);
        }
        String extra = this.extra;
        if (extra == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, extra);
        }
        String author = this.author;
        if (author == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, author);
        }
        // DateConverter turns the date into text, and a null result is bound as SQL NULL.
        String dateText = DateConverter.fromDate(this.date);
        if (dateText == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, dateText);
        }
        String source = this.source;
        if (source == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, source);
        }
        statement.bindLong(6, order);
        String description = this.description;
        if (description == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, description);
        }
        ((RoomDatabase) folderDao.database).beginTransaction();
        // If execute throws, setTransactionSuccessful is skipped and the write is rolled back; the
        // pooled statement is released in either case.
        try {
            statement.execute();
            ((RoomDatabase) folderDao.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) folderDao.database).endTransaction();
            statementPool.release(statement);
        }
        return null;
    }
}
