/*
 * Writes one bookmark row by binding twelve values to the BookmarkDao's shared updateStatement and
 * executing it inside a transaction. The constructor captures the values and fixes author to null
 * and source to "user". call binds them by position, converting the date to text with
 * DateConverter, and returns null.
 */
package app.db.tasks;

import app.persistence.BookmarkDao;

import app.work.BroadcastTask;

import converters.DateConverter;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertBookmarkTask implements Callable {
    /**
     * Always null; bound as parameter 8.
     */
    public final String author;
    public final String biblia;
    public final int bookNumber;
    public final String bookName;
    public final int chapter;
    public final String chapterRef;
    public final Date date;
    public final String description;
    public final BroadcastTask database;
    /**
     * Always "user"; bound as parameter 10.
     */
    public final String source;
    public final String color;
    public final int verse;
    public final int order;

    /**
     * Argument order differs from binding order: description is the third argument here but
     * parameter 12 in call, and date follows biblia.
     */
    public InsertBookmarkTask(BroadcastTask database, String bookName, String description, String chapterRef, int bookNumber, int chapter, int verse, String biblia, Date date, String color, int order) {
        this.database = database;
        this.bookName = bookName;
        this.description = description;
        this.chapterRef = chapterRef;
        this.bookNumber = bookNumber;
        this.chapter = chapter;
        this.verse = verse;
        this.biblia = biblia;
        this.date = date;
        this.author = null;
        this.color = color;
        this.source = "user";
        this.order = order;
    }

    @Override
    public final Object call() {
        BookmarkDao bookmarkDao = (BookmarkDao) this.database.dao;
        ((RoomDatabase) bookmarkDao.database).assertNotSuspendingTransaction();
        // Positions 1 to 12 must match the placeholders in updateStatement's SQL: 1 bookName, 2
        // chapterRef, 3 bookNumber, 4 chapter, 5 verse, 6 biblia, 7 color, 8 author, 9 date, 10
        // source, 11 order, 12 description.
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) bookmarkDao.updateStatement).acquire();
        String bookName = this.bookName;
        // Each nullable text value binds SQL NULL instead of a string when it is absent.
        if (bookName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, bookName);
        }
        String chapterRef = this.chapterRef;
        if (chapterRef == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chapterRef);
        }
        // The int values are widened to long for bindLong; for example, chapter 3 binds 3L.
        statement.bindLong(3, bookNumber);
        statement.bindLong(4, chapter);
        statement.bindLong(5, verse);
        String biblia = this.biblia;
        if (biblia == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, biblia);
        }
        String color = this.color;
        if (color == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, color);
        }
        String author = this.author;
        if (author == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, author);
        }
        // A null date text from DateConverter is bound as SQL NULL.
        String dateText = DateConverter.fromDate(this.date);
        if (dateText == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, dateText);
        }
        String source = this.source;
        if (source == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, source);
        }
        statement.bindLong(11, order);
        String description = this.description;
        if (description == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, description);
        }
        ((RoomDatabase) bookmarkDao.database).beginTransaction();
        // An exception in execute skips setTransactionSuccessful, so endTransaction rolls back;
        // the statement returns to the pool either way.
        try {
            statement.execute();
            ((RoomDatabase) bookmarkDao.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) bookmarkDao.database).endTransaction();
            ((SharedSQLiteStatement) bookmarkDao.updateStatement).release(statement);
        }
        return null;
    }
}
