package app.db.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Chapter;
import app.persistence.ModuleProvider;

import java.util.List;
import java.util.concurrent.Callable;

import support.DaoHolder;

/**
 * Saves the chapters-read selection of one book: the book's rows of Capitulos_Table are deleted
 * and every chapter of the list is inserted, in one transaction, so the table then holds exactly
 * the list.
 */
public final class BooksTask implements Callable {
    public final DaoHolder holder;
    public final int bookNumber;
    public final List chapters;

    public BooksTask(DaoHolder holder, int bookNumber, List chapters) {
        this.holder = holder;
        this.bookNumber = bookNumber;
        this.chapters = chapters;
    }

    @Override
    public final Object call() {
        ModuleProvider chapterDao = (ModuleProvider) holder.dao;
        RoomDatabase database = (RoomDatabase) chapterDao.database;
        SharedSQLiteStatement deleteByBook = (SharedSQLiteStatement) chapterDao.deleteByBookStatement;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteByBook.acquire();
        statement.bindLong(1, bookNumber);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            for (int i = 0; i < chapters.size(); i++) {
                chapterDao.runInTransaction((Chapter) chapters.get(i));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByBook.release(statement);
        }
        return null;
    }
}
