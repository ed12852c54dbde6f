/*
 * Deletes bookmarks through the BookmarkDao held by a BroadcastTask. Kind 0 runs
 * deleteByNameStatement and any other kind runs deleteByBookStatement. The one string is bound as
 * parameter 1, the statement runs in a transaction, and call returns null.
 */
package app.db.tasks;

import app.persistence.BookmarkDao;

import app.work.BroadcastTask;

import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteByNameTask implements Callable {
    /**
     * 0 deletes by name; any other value deletes by book.
     */
    public final int kind;
    public final BroadcastTask database;
    /**
     * Bound as text for either kind, so for the book delete it carries the book as a string.
     */
    public final String name;

    public DeleteByNameTask(BroadcastTask database, String name, int kind) {
        this.kind = kind;
        this.database = database;
        this.name = name;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        String name = this.name;
        BroadcastTask database = this.database;
        switch (kind) {
            case 0:
                BookmarkDao bookmarkDao1 = (BookmarkDao) database.dao;
                ((RoomDatabase) bookmarkDao1.database).assertNotSuspendingTransaction();
                // Borrowed from the DAO's shared statement pool and given back in finally, on
                // success or failure.
                SharedSQLiteStatement statementPool1 = (SharedSQLiteStatement) bookmarkDao1.deleteByNameStatement;
                SupportSQLiteStatement statement1 = statementPool1.acquire();
                // A null value binds SQL NULL.
                if (name == null) {
                    statement1.bindNull(1);
                } else {
                    statement1.bindString(1, name);
                }
                ((RoomDatabase) bookmarkDao1.database).beginTransaction();
                // The delete commits only if execute returns. An exception skips
                // setTransactionSuccessful, so endTransaction rolls it back.
                try{
                    statement1.execute();
                    ((RoomDatabase) bookmarkDao1.database).setTransactionSuccessful();
                } finally{
                    ((RoomDatabase) bookmarkDao1.database).endTransaction();
                    statementPool1.release(statement1);
                }
                return null;
            default:
                // Same acquire, bind, execute and release sequence, using the book delete
                // statement.
                BookmarkDao bookmarkDao2 = (BookmarkDao) database.dao;
                ((RoomDatabase) bookmarkDao2.database).assertNotSuspendingTransaction();
                SharedSQLiteStatement statementPool2 = (SharedSQLiteStatement) bookmarkDao2.deleteByBookStatement;
                SupportSQLiteStatement statement2 = statementPool2.acquire();
                if (name == null) {
                    statement2.bindNull(1);
                } else {
                    statement2.bindString(1, name);
                }
                ((RoomDatabase) bookmarkDao2.database).beginTransaction();
                try{
                    statement2.execute();
                    ((RoomDatabase) bookmarkDao2.database).setTransactionSuccessful();
                } finally{
                    ((RoomDatabase) bookmarkDao2.database).endTransaction();
                    statementPool2.release(statement2);
                }
                return null;
        }
    }
}
