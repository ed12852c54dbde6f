/*
 * Prepares a work item's worker to run in the foreground before it starts, and signals readiness
 * through future. When the spec asks for foreground running and c_2.H() returns false, the work is
 * split into two ForegroundStep tasks on the task executor, the second queued as a listener on a
 * fresh future. Otherwise future completes with null at once.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;

import com.bumptech.glide.c_2;

import java.util.concurrent.Executor;

import appcore.ToolbarDelegate;
import futures.SettableFuture;
import taskexecutor.TaskExecutor;
import workapi.ForegroundUpdater;
import workapi.Logger;
import workmodel.WorkSpec;

public final class WorkForegroundRunnable implements Runnable
{
    public static final String TAG;
    public final SettableFuture future;
    public final Context context;
    public final WorkSpec workSpec;
    public final ListenableWorker worker;
    public final ForegroundUpdater foregroundUpdater;
    public final TaskExecutor taskExecutor;
    
    public WorkForegroundRunnable(final Context context, final WorkSpec workSpec, final ListenableWorker worker, final ForegroundUpdater foregroundUpdater, final TaskExecutor taskExecutor) {
        this.future = new SettableFuture();
        this.context = context;
        this.workSpec = workSpec;
        this.worker = worker;
        this.foregroundUpdater = foregroundUpdater;
        this.taskExecutor = taskExecutor;
    }
    
    @Override
    public final void run() {
        // Step 0 is handed foregroundFuture, and step 1 runs only after that future completes, on
        // the same executor. This method then returns without completing future itself.
        // taskExecutor must be a ToolbarDelegate whose executor field is an Executor, or the casts
        // throw ClassCastException.
        if (this.workSpec.runInForeground && !c_2.H()) {
            final SettableFuture foregroundFuture = new SettableFuture();
            final TaskExecutor executor = this.taskExecutor;
            ((Executor) ((ToolbarDelegate) executor).executor).execute(new ForegroundStep(this, foregroundFuture, 0));
            foregroundFuture.addListener(new ForegroundStep(this, foregroundFuture, 1), (Executor) ((ToolbarDelegate) executor).executor);
            return;
        }
        this.future.set(null);
    }
    
    static {
        TAG = Logger.tagFor("WorkForegroundRunnable");
    }
}
