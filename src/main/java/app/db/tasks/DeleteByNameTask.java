package app.db.tasks;

import app.persistence.BookmarkDao;

import app.work.BroadcastTask;

import java.util.concurrent.Callable;

import sharedsql.StatementPool;

import storage.AppDatabase;

import supportsql.SupportStatement;

/**
 * Deletes bookmarks matching the given string. Kind 0 uses deleteByNameStatement; other kinds use
 * deleteByBookStatement with the same string.
 */
public final class DeleteByNameTask implements Callable {
    public final int kind;
    public final BroadcastTask database;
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
                ((AppDatabase) bookmarkDao1.database).assertNotSuspendingTransaction();
                StatementPool statementPool1 = (StatementPool) bookmarkDao1.deleteByNameStatement;
                SupportStatement statement1 = statementPool1.acquire();
                // A null value binds SQL NULL. bindString takes the value first and the index
                // second.
                if (name == null) {
                    statement1.bindNull(1);
                } else {
                    statement1.bindString(name, 1);
                }
                ((AppDatabase) bookmarkDao1.database).beginTransaction();
                // A failing execute rolls back, and the statement still returns to its pool.
                try{
                    statement1.execute();
                    ((AppDatabase) bookmarkDao1.database).setTransactionSuccessful();
                } finally{
                    ((AppDatabase) bookmarkDao1.database).endTransaction();
                    statementPool1.release(statement1);
                }
                return null;
            // Other kinds: the name field is bound as the single argument of the by-book
            // statement.
            default:
                BookmarkDao bookmarkDao2 = (BookmarkDao) database.dao;
                ((AppDatabase) bookmarkDao2.database).assertNotSuspendingTransaction();
                StatementPool statementPool2 = (StatementPool) bookmarkDao2.deleteByBookStatement;
                SupportStatement statement2 = statementPool2.acquire();
                if (name == null) {
                    statement2.bindNull(1);
                } else {
                    statement2.bindString(name, 1);
                }
                ((AppDatabase) bookmarkDao2.database).beginTransaction();
                try{
                    statement2.execute();
                    ((AppDatabase) bookmarkDao2.database).setTransactionSuccessful();
                } finally{
                    ((AppDatabase) bookmarkDao2.database).endTransaction();
                    statementPool2.release(statement2);
                }
                return null;
        }
    }
}
