/*
 * Stores the work database and task executor that progress updates use, both set once at
 * construction, and defines a logging tag created when the class loads.
 */
package app.work;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import taskexecutor.TaskExecutor;
import workapi.Logger;
import workapi.ProgressUpdater;

public final class WorkProgressUpdater implements ProgressUpdater
{
    public static final String TAG;
    public final WorkDatabase workDatabase;
    public final TaskExecutor taskExecutor;
    
    public WorkProgressUpdater(@NonNull final WorkDatabase workDatabase, @NonNull final TaskExecutor taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }
    
    static {
        TAG = Logger.tagFor("WorkProgressUpdater");
    }
}
