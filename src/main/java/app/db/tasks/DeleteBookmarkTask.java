/*
 * Runs one delete on the ComponentContainer held as the target of a MultiRoleTask, and kind
 * chooses the prepared statement. Kind 0 uses deleteByTitleStatement, kind 1 uses
 * deleteByIdStatement, and any other value uses deleteByNameStatement. Each path binds the single
 * string as parameter 1, executes it inside a transaction and returns null.
 */
package app.db.tasks;

import app.core.MultiRoleTask;
import app.persistence.ComponentContainer;

import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteBookmarkTask implements Callable {
    /**
     * Selects the prepared delete: 0, 1 or anything else.
     */
    public final int kind;
    /**
     * Its target is cast to ComponentContainer on every path.
     */
    public final MultiRoleTask holder;
    /**
     * The only bound parameter, used as title, id or name depending on kind. For kind 1 the id is
     * bound as text, not as a number.
     */
    public final String name;

    public DeleteBookmarkTask(MultiRoleTask holder, String name, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.name = name;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        String str = this.name;
        MultiRoleTask multiRoleTask = this.holder;
        switch (i) {
            case 0:
                ComponentContainer componentContainer1 = (ComponentContainer) multiRoleTask.target;
                ((RoomDatabase) componentContainer1.database).assertNotSuspendingTransaction();
                // Borrowed from Room's per-statement pool and released in finally so the next
                // caller can acquire it.
                SharedSQLiteStatement statementPool1 = (SharedSQLiteStatement) componentContainer1.deleteByTitleStatement;
                SupportSQLiteStatement supportStatement1 = statementPool1.acquire();
                // A null string binds SQL NULL.
                if (str == null) {
                    supportStatement1.bindNull(1);
                } else {
                    supportStatement1.bindString(1, str);
                }
                ((RoomDatabase) componentContainer1.database).beginTransaction();
                // If execute throws, setTransactionSuccessful is never reached, so endTransaction
                // rolls the delete back; the statement is released either way.
                try{
                    supportStatement1.execute();
                    ((RoomDatabase) componentContainer1.database).setTransactionSuccessful();
                } finally{
                    ((RoomDatabase) componentContainer1.database).endTransaction();
                    statementPool1.release(supportStatement1);
                }
                return null;
            case 1:
                ComponentContainer componentContainer2 = (ComponentContainer) multiRoleTask.target;
                ((RoomDatabase) componentContainer2.database).assertNotSuspendingTransaction();
                // Same sequence as kind 0, keyed by id.
                SharedSQLiteStatement statementPool2 = (SharedSQLiteStatement) componentContainer2.deleteByIdStatement;
                SupportSQLiteStatement supportStatement2 = statementPool2.acquire();
                // Null binds SQL NULL here too, as in kind 0.
                if (str == null) {
                    supportStatement2.bindNull(1);
                } else {
                    supportStatement2.bindString(1, str);
                }
                ((RoomDatabase) componentContainer2.database).beginTransaction();
                try{
                    supportStatement2.execute();
                    ((RoomDatabase) componentContainer2.database).setTransactionSuccessful();
                } finally{
                    ((RoomDatabase) componentContainer2.database).endTransaction();
                    statementPool2.release(supportStatement2);
                }
                return null;
            default:
                ComponentContainer componentContainer3 = (ComponentContainer) multiRoleTask.target;
                ((RoomDatabase) componentContainer3.database).assertNotSuspendingTransaction();
                // Any kind other than 0 or 1 ends here and deletes by name.
                SharedSQLiteStatement statementPool3 = (SharedSQLiteStatement) componentContainer3.deleteByNameStatement;
                SupportSQLiteStatement supportStatement3 = statementPool3.acquire();
                if (str == null) {
                    supportStatement3.bindNull(1);
                } else {
                    supportStatement3.bindString(1, str);
                }
                ((RoomDatabase) componentContainer3.database).beginTransaction();
                try{
                    supportStatement3.execute();
                    ((RoomDatabase) componentContainer3.database).setTransactionSuccessful();
                } finally{
                    ((RoomDatabase) componentContainer3.database).endTransaction();
                    statementPool3.release(supportStatement3);
                }
                return null;
        }
    }
}
