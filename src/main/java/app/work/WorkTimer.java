/*
 * Runs one ten-minute deadline per work id on a single scheduler thread. startTimer records a
 * WorkTimerRunnable and its listener under the id and schedules the runnable, and stopTimer drops
 * both. When the runnable fires, it calls the listener only if its id is still recorded. The two
 * maps and both methods share lock with WorkTimerRunnable.
 */
package app.work;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import threading.TimerThreadFactory;
import workapi.Logger;

public final class WorkTimer
{
    public static final String TAG;
    public final HashMap timeouts;
    public final Object lock;
    public final ScheduledExecutorService executor;
    public final HashMap listeners;
    
    public WorkTimer() {
        final TimerThreadFactory threadFactory = new TimerThreadFactory(this);
        this.timeouts = new HashMap();
        this.listeners = new HashMap();
        this.lock = new Object();
        this.executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }
    
    public final void startTimer(@NonNull final String s, @NonNull final TimeLimitListener listener) {
        synchronized (this.lock) {
            Logger.get().debug(WorkTimer.TAG, String.format("Starting timer for %s", s), new Throwable[0]);
            // Clears any earlier entry for the same id first, so the maps hold at most one
            // runnable and one listener per id.
            this.stopTimer(s);
            final WorkTimerRunnable workTimerRunnable = new WorkTimerRunnable(this, s);
            this.timeouts.put(s, workTimerRunnable);
            this.listeners.put(s, listener);
            // 600000 ms is 10 minutes. The returned future is not kept, so stopTimer cannot cancel
            // the task and relies instead on the runnable finding its id gone.
            this.executor.schedule(workTimerRunnable, 600000L, TimeUnit.MILLISECONDS);
        }
    }
    
    public final void stopTimer(@NonNull final String s) {
        synchronized (this.lock) {
            // Only a recorded id is logged and has its listener removed; stopping an unknown id
            // does nothing.
            if ((this.timeouts.remove(s)) != null) {
                Logger.get().debug(WorkTimer.TAG, String.format("Stopping timer for %s", s), new Throwable[0]);
                this.listeners.remove(s);
            }
        }
    }
    
    static {
        TAG = Logger.tagFor("WorkTimer");
    }
}
