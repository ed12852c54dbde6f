/*
 * Completable observer that ignores its int argument and does nothing on completion or error.
 */
package app.db.tasks;

import io.reactivex.observers.DisposableCompletableObserver;

public final class VerseObserver extends DisposableCompletableObserver {
    public VerseObserver(int i) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable throwable) {
    }
}
