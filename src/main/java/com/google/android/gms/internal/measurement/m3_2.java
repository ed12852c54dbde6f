package com.google.android.gms.internal.measurement;

import app.db.tasks.BookmarkLookupTask;
import app.db.tasks.VerseObserver;
import app.dialog.MarkerDialogListener;
import app.work.BroadcastTask;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import models.Bookmark;

/**
 * A pair of objects with a role chosen by kind (the name is the one its callers use; it is not a
 * library class). Kind 15 only carries the verse a bookmark is set on: x is the VerseAdapter of the
 * chapter and w the verse number as a String (MarkerSetReferenceDialog.loadingState, read by
 * ClickDispatcher 8). Kind 16 listens to the marker dialog opened by the Markers menu's "add": x is
 * the MarkerFragment and w the dialog title.
 */
public final class m3_2 implements MarkerDialogListener {
    public final int kind;
    public final Object x;
    public final Object w;

    public m3_2(Object x, Object w, int kind) {
        this.kind = kind;
        this.x = x;
        this.w = w;
    }

    /**
     * Stores the new marker. It has no verse yet (book null, -1 for the numbers, like the default
     * marker) until one is set from a verse's menu; a marker of the same name is left as it is. The
     * marker list follows the table.
     */
    @Override
    public final void save(String color, String name, int displayOrder) {
        Bookmark bookmark = new Bookmark(name, null, -1, -1, -1, null, new Date(), null, color, "user", displayOrder);
        Completable.fromCallable(new BookmarkLookupTask(new BroadcastTask(24), bookmark, 0))
                .subscribeOn(Schedulers.io()).subscribe(new VerseObserver(0));
    }

    // Delete and clear are offered only for a stored marker, never in the "add" dialog.
    @Override
    public final void onDelete() {
    }

    @Override
    public final void onClear() {
    }

    // Closing the "add" dialog stores nothing.
    @Override
    public final void onClose() {
    }
}
