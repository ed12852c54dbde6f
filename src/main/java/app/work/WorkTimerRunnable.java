/*
 * Fires when a WorkTimer deadline passes and, under the timer's lock, decides whether the deadline
 * still applies by removing its id from the timer's maps.
 */
package app.work;

import workapi.Logger;
import workhandlers.TimeLimitHandler;

public final class WorkTimerRunnable implements Runnable
{
    public final WorkTimer workTimer;
    public final String workSpecId;

    public WorkTimerRunnable(WorkTimer workTimer, String workSpecId) {
        this.workTimer = workTimer;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        synchronized (this.workTimer.lock) {
            // A missing id means stopTimer already ran, so only the log line below happens.
            if ((this.workTimer.timeouts.remove(this.workSpecId)) != null) {
                final TimeLimitListener listener = (TimeLimitListener) this.workTimer.listeners.remove(this.workSpecId);
                if (listener != null) {
                    final String workSpecId = this.workSpecId;
                    // The listener is cast to TimeLimitHandler, so a listener of another type
                    // throws ClassCastException here.
                    final TimeLimitHandler handler = (TimeLimitHandler) listener;
                    Logger.get().debug(TimeLimitHandler.TAG, String.format("Exceeded time limits on execution for %s", workSpecId), new Throwable[0]);
                    // Called while holding the lock. Java monitors are reentrant, so the handler
                    // may call startTimer or stopTimer on this same thread.
                    handler.onTimeLimitExceeded();
                }
            }
            else {
                Logger.get().debug("WrkTimerRunnable", String.format("Timer with %s is already marked as complete.", this.workSpecId), new Throwable[0]);
            }
        }
    }
}
