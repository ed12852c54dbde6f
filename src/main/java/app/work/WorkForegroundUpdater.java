/*
 * Holds what a foreground update needs: the work DAO taken from the database, the foreground
 * processor and the task executor. All three are fixed at construction, and the class defines no
 * methods of its own.
 */
package app.work;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.pq;

import foreground.ForegroundProcessor;
import taskexecutor.TaskExecutor;
import workapi.ForegroundUpdater;
import workapi.Logger;

public final class WorkForegroundUpdater implements ForegroundUpdater
{
    public final pq workDao;
    public final ForegroundProcessor foregroundProcessor;
    public final TaskExecutor taskExecutor;
    
    static {
        Logger.tagFor("WMFgUpdater");
    }
    
    public WorkForegroundUpdater(@NonNull final WorkDatabase workDatabase, @NonNull final ForegroundProcessor foregroundProcessor, @NonNull final TaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // The DAO is fetched once here and reused for the life of this updater.
        this.workDao = workDatabase.u();
    }
}
