package app.db.tasks;

import observers.BaseObserver;

/**
 * Observer that ignores its constructor argument, completion and errors.
 */
public final class BookObserver extends BaseObserver {
    public BookObserver(int i) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable throwable) {
    }
}
