/*
 * Records each checkbox toggle of a multi-choice dialog into a boolean array on its owner, indexed
 * by item position. Action 0 writes ShareActivity.styleFlags, and any other action writes
 * ReadingFragment.selectedFlags.
 */
package app.listeners;

import android.content.DialogInterface;

import com.fennovo.assortedverses.activities.ShareActivity;

import app.verses.ReadingFragment;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final int action;

    public final Object target;

    public MultiChoiceListener(int index, Object param) {
        this.action = index;
        this.target = param;
    }

    private void on0(DialogInterface d, int index, boolean checked) {
        ShareActivity param = (ShareActivity) this.target;
        // The item index is used directly, so the array needs one slot per list item or
        // ArrayIndexOutOfBoundsException is thrown.
        param.styleFlags[index] = checked;
    }

    private void onDefault(DialogInterface d, int index, boolean checked) {
        ReadingFragment param = (ReadingFragment) this.target;
        param.selectedFlags[index] = checked;
    }

    @Override
    public final void onClick(DialogInterface d, int index, boolean checked) {
        switch (this.action) {
            case 0:
                this.on0(d, index, checked);
                return;
            default:
                this.onDefault(d, index, checked);
        }

    }
}
