package app.db.tasks;

import app.core.MultiRoleTask;
import app.persistence.BookEntryDao;
import app.persistence.ComponentContainer;

import entities.BookEntry;

import java.util.List;
import java.util.concurrent.Callable;

import requests.AdRequest;

import runners.TaskRunner;

import sharedsql.StatementPool;

import storage.AppDatabase;

import support.ProxyCallable;

import supportsql.SupportStatement;

/**
 * Runs one of three write jobs chosen by kind. holder, name and extra are cast to different types
 * for each kind.
 */
public final class WriteTask implements Callable {
    public final int kind;
    public final Object holder;
    public final Object name;
    public final Object extra;

    public WriteTask(Object holder, Object name, Object extra, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.name = name;
        this.extra = extra;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        Object extra = this.extra;
        Object name = this.name;
        Object holder = this.holder;
        switch (kind) {
            // Kind 0: deletes entries matching name, then inserts every entry of extra in list
            // order. The delete commits in its own transaction before the first insert, and each
            // insert is a separate DAO call. An empty list leaves only the delete.
            case 0:
                MultiRoleTask
                        MultiRoleTask2 = (MultiRoleTask) holder;
                String bookEntryDao1 = (String) name;
                List bookEntryDao2 = (List) extra;
                BookEntryDao bookEntryDao3 = (BookEntryDao) MultiRoleTask2.target;
                ((AppDatabase) bookEntryDao3.database).assertNotSuspendingTransaction();
                StatementPool statementPool = (StatementPool) bookEntryDao3.deleteByNameStatement;
                SupportStatement statement = statementPool.acquire();
                // A null name binds SQL NULL. bindString takes the value first and the index
                // second, the opposite of bindLong.
                if (bookEntryDao1 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(bookEntryDao1, 1);
                }
                ((AppDatabase) bookEntryDao3.database).beginTransaction();
                try{
                    statement.execute();
                    ((AppDatabase) bookEntryDao3.database).setTransactionSuccessful();
                } finally{
                    ((AppDatabase) bookEntryDao3.database).endTransaction();
                    statementPool.release(statement);
                }
                for (int i = 0; i < bookEntryDao2.size(); i++) {
                    ((BookEntryDao) MultiRoleTask2.target).insert((BookEntry) bookEntryDao2.get(i));
                }
                return null;
            // Kind 1: deletes using two strings, name at position 1 and extra at position 2.
            // Either one may be null and is then bound as NULL.
            case 1:
                MultiRoleTask
                        MultiRoleTask3 = (MultiRoleTask) holder;
                String CapitulosDao1 = (String) name;
                String CapitulosDao2 = (String) extra;
                ComponentContainer CapitulosDao3 = (ComponentContainer) MultiRoleTask3.target;
                ((AppDatabase) CapitulosDao3.database).assertNotSuspendingTransaction();
                SupportStatement CapitulosDao4 = ((StatementPool) CapitulosDao3.deleteByBookAndChapterStatement).acquire();
                if (CapitulosDao1 == null) {
                    CapitulosDao4.bindNull(1);
                } else {
                    CapitulosDao4.bindString(CapitulosDao1, 1);
                }
                if (CapitulosDao2 == null) {
                    CapitulosDao4.bindNull(2);
                } else {
                    CapitulosDao4.bindString(CapitulosDao2, 2);
                }
                ((AppDatabase) CapitulosDao3.database).beginTransaction();
                try {
                    CapitulosDao4.execute();
                    ((AppDatabase) CapitulosDao3.database).setTransactionSuccessful();
                } finally {
                    ((AppDatabase) CapitulosDao3.database).endTransaction();
                    ((StatementPool) CapitulosDao3.deleteByBookAndChapterStatement).release(CapitulosDao4);
                }
                return null;
            // Other kinds: wraps the Callable from name, with code 13 and the AdRequest from
            // extra, submits it to the runner's executor and returns the result of submit.
            default:
                TaskRunner taskRunner1 = (TaskRunner) holder;
                Callable appDatabase1 = (Callable) name;
                AdRequest appDatabase2 = (AdRequest) extra;
                ProxyCallable appDatabase3;
                appDatabase3 = new ProxyCallable(appDatabase1, 13, appDatabase2);
                return taskRunner1.executor.submit(appDatabase3);
        }
    }
}
