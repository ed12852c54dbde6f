/*
 * Reacts to a dialog closing by updating its owner, with the action index choosing the owner type.
 * Action 0 reapplies ShareActivity's style flags, and action 1 clears AssortedVersesFragment's
 * busy flag. Actions 2 to 4 and any other value refresh a fragment's adapter so its list redraws
 * from current data.
 */
package app.listeners;

import android.content.DialogInterface;

import com.fennovo.assortedverses.activities.ShareActivity;

import app.verses.AssortedVersesFragment;
import app.verses.MarkerFragment;
import app.verses.NotesAndFavoritesFragment;
import app.verses.SavedHymnsFragment;
import app.verses.FolderFragment;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int action;

    /**
     * Its runtime type must match action, because each branch casts it without a check.
     */
    public final Object target;

    public DismissListener(int index, Object param) {
        this.action = index;
        this.target = param;
    }

    private void on0(DialogInterface d) {
        ShareActivity param = (ShareActivity) this.target;
        int mode = ShareActivity.defaultMode;
        param.applyStyleFlags();
    }

    private void on1(DialogInterface d) {
        AssortedVersesFragment param = (AssortedVersesFragment) this.target;
        // Runs on every dismissal path, so busy is cleared whether the dialog closed by a button,
        // a back press or an outside tap.
        param.busy = false;
    }

    private void on2(DialogInterface d) {
        FolderFragment param = (FolderFragment) this.target;
        // Rebinds every visible row rather than one item, so no position needs to be known here.
        param.adapter.notifyDataSetChanged();
    }

    private void on3(DialogInterface d) {
        MarkerFragment param = (MarkerFragment) this.target;
        param.adapter.notifyDataSetChanged();
    }
    private void on4(DialogInterface d) {
        NotesAndFavoritesFragment param = (NotesAndFavoritesFragment) this.target;
        param.adapter.notifyDataSetChanged();
    }
    private void onDefault(DialogInterface d) {
        SavedHymnsFragment param = (SavedHymnsFragment) this.target;
        param.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.action) {
            case 0:
                this.on0(dialog);
                return;
            case 1:
                this.on1(dialog);
                return;
            case 2:
                this.on2(dialog);
                return;
            case 3:
                this.on3(dialog);
                return;
            case 4:
                this.on4(dialog);
                return;
            // Any action other than 0 to 4 treats the target as SavedHymnsFragment.
            default:
                this.onDefault(dialog);
        }

    }
}
