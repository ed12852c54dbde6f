package tasks;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.persistence.ChaptersDao;
import app.work.BroadcastTask;

/**
 * A write on the drawn-verses repository (BroadcastTask 25) run off the main thread. Kind 8, the
 * one the home screen's verse dialog starts, deletes the drawn verse whose id it holds from
 * Versiculos_Sortidos_Table; it returns null.
 */
public final class RepositoryTask implements Callable {
    public final BroadcastTask repository;
    public final int kind;
    public final Long id;

    public RepositoryTask(BroadcastTask repository, int kind, Long id) {
        this.repository = repository;
        this.kind = kind;
        this.id = id;
    }

    @Override
    public final Object call() {
        ChaptersDao dao = (ChaptersDao) repository.dao;
        dao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.deleteByIdStatement.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id);
        }
        // The pooled statement goes back to its pool after the transaction, even when the delete
        // throws.
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteByIdStatement.release(statement);
        }
        return null;
    }
}
