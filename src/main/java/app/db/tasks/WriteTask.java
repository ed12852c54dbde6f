package app.db.tasks;

import app.core.MultiRoleTask;
import app.persistence.SavedVersesDao;
import app.persistence.ComponentContainer;

import app.model.BookEntry;

import java.util.List;
import java.util.concurrent.Callable;

/* Left out of the build: imports of the ads internals that the left-out branch below uses
   (README).
import requests.AdRequest;

import runners.TaskRunner;
*/
import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;


/* Left out of the build: imports of the ads internals that the left-out branch below uses
   (README).
import support.ProxyCallable;
*/

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs one of two write jobs chosen by kind. holder, name and extra are cast to different types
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
                SavedVersesDao bookEntryDao3 = (SavedVersesDao) MultiRoleTask2.target;
                ((RoomDatabase) bookEntryDao3.database).assertNotSuspendingTransaction();
                SharedSQLiteStatement statementPool = (SharedSQLiteStatement) bookEntryDao3.deleteByNameStatement;
                SupportSQLiteStatement statement = statementPool.acquire();
                // A null name binds SQL NULL.
                if (bookEntryDao1 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bookEntryDao1);
                }
                ((RoomDatabase) bookEntryDao3.database).beginTransaction();
                try{
                    statement.execute();
                    ((RoomDatabase) bookEntryDao3.database).setTransactionSuccessful();
                } finally{
                    ((RoomDatabase) bookEntryDao3.database).endTransaction();
                    statementPool.release(statement);
                }
                for (int i = 0; i < bookEntryDao2.size(); i++) {
                    ((SavedVersesDao) MultiRoleTask2.target).insert((BookEntry) bookEntryDao2.get(i));
                }
                return null;
            // Kind 1: deletes using two strings, name at position 1 and extra at position 2.
            // Either one may be null and is then bound as NULL.
            default:
                MultiRoleTask
                        MultiRoleTask3 = (MultiRoleTask) holder;
                String CapitulosDao1 = (String) name;
                String CapitulosDao2 = (String) extra;
                ComponentContainer CapitulosDao3 = (ComponentContainer) MultiRoleTask3.target;
                ((RoomDatabase) CapitulosDao3.database).assertNotSuspendingTransaction();
                SupportSQLiteStatement CapitulosDao4 = ((SharedSQLiteStatement) CapitulosDao3.deleteByBookAndChapterStatement).acquire();
                if (CapitulosDao1 == null) {
                    CapitulosDao4.bindNull(1);
                } else {
                    CapitulosDao4.bindString(1, CapitulosDao1);
                }
                if (CapitulosDao2 == null) {
                    CapitulosDao4.bindNull(2);
                } else {
                    CapitulosDao4.bindString(2, CapitulosDao2);
                }
                ((RoomDatabase) CapitulosDao3.database).beginTransaction();
                try {
                    CapitulosDao4.execute();
                    ((RoomDatabase) CapitulosDao3.database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) CapitulosDao3.database).endTransaction();
                    ((SharedSQLiteStatement) CapitulosDao3.deleteByBookAndChapterStatement).release(CapitulosDao4);
                }
                return null;
            /* Left out of the build: the default branch (the ads task runner), which no app code
               reaches (README).
            // Other kinds: wraps the Callable from name, with code 13 and the AdRequest from
            // extra, submits it to the runner's executor and returns the result of submit.
            default:
                TaskRunner taskRunner1 = (TaskRunner) holder;
                Callable appDatabase1 = (Callable) name;
                AdRequest appDatabase2 = (AdRequest) extra;
                ProxyCallable appDatabase3;
                appDatabase3 = new ProxyCallable(appDatabase1, 13, appDatabase2);
                return taskRunner1.executor.submit(appDatabase3);
            */
        }
    }
}
