/*
 * Scrolls a horizontal row so that a chosen swatch sits at its left edge; it is posted to run
 * after layout, when the swatch's position is known.
 */
package app.dialog;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public final class ScrollToSelectedRunnable implements Runnable {
    public final int index;
    public final HorizontalScrollView scrollView;
    public final ImageView selectedView;

    public ScrollToSelectedRunnable(HorizontalScrollView scrollView, ImageView selectedView, int index) {
        this.index = index;
        this.scrollView = scrollView;
        this.selectedView = selectedView;
    }

    @Override
    public final void run() {
        int index = this.index;
        HorizontalScrollView scrollView = this.scrollView;
        View selectedView = this.selectedView;
        // Every index leads to the same scrollTo. Cases 2, 3 and the default only read constants
        // from the folder, marker and note dialogs. A y of 0 leaves the vertical position alone,
        // and HorizontalScrollView clamps x, so a swatch near the row's end stops at the farthest
        // scroll position.
        switch (index) {
            case 0:
                int i = ColorPickerDialogFragment.DEFAULT_INDEX;
                scrollView.scrollTo(selectedView.getLeft(), 0);
                return;
            case 1:
                int i3 = ColorPickerDialogFragment.DEFAULT_INDEX;
                scrollView.scrollTo(selectedView.getLeft(), 0);
                return;
            case 2:
                int i2 = FolderDialogFragment.DEFAULT_ORDER;
                scrollView.scrollTo(selectedView.getLeft(), 0);
                return;
            case 3:
                int i4 = MarkerDialogFragment.DEFAULT_ORDER;
                scrollView.scrollTo(selectedView.getLeft(), 0);
                return;
            default:
                int i5 = NoteDialog.DEFAULT_STYLE;
                scrollView.scrollTo(selectedView.getLeft(), 0);
                return;
        }
    }
}
