/*
 * Gives dialogs a click listener whose id selects one of thirteen handlers. Each handler only
 * reads a static int from an activity or fragment class into a local variable and returns. A click
 * therefore leaves the dialog's owner and any stored data as they were, and the which argument is
 * never consulted.
 */
package app.listeners;

import android.content.DialogInterface;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.activities.ShareActivity;

import app.verses.AssortedVersesFragment;
import app.verses.FolderFragment;
import app.verses.MarkerFragment;
import app.verses.NotesAndFavoritesFragment;
import app.verses.SavedHymnsFragment;
import app.verses.ReadingFragment;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 11 select on0 to on11; any other value, including negatives, runs onDefault.
     */
    public final int id;


    public NoOpDialogListener(int dialogId) {
        this.id = dialogId;
    }

    private void on0() {
        int budget = MainActivity.DEFAULT_INDEX;
    }
    private void on1() {
        int mode = ShareActivity.defaultMode;
    }
    private void on2() {
        int budget = AssortedVersesFragment.DEFAULT_INDEX;
    }
    private void on3() {
        int budget = AssortedVersesFragment.DEFAULT_INDEX;
    }
    private void on4() {
        int budget = FolderFragment.DEFAULT_POSITION;
    }
    private void on5() {
        int budget = FolderFragment.DEFAULT_POSITION;
    }
    private void on6() {
        int budget = MarkerFragment.NONE;
    }
    private void on7() {
        int budget = MarkerFragment.NONE;
    }
    private void on8() {
        int filter = NotesAndFavoritesFragment.defaultFilter;
    }
    private void on9() {
        int filter = NotesAndFavoritesFragment.defaultFilter;
    }
    private void on10() {
        int budget = ReadingFragment.DEFAULT_CODE;
    }
    private void on11() {
        int budget = SavedHymnsFragment.DEFAULT_CODE;
    }

    /**
     * Reads the same field as on11, so ids above 11 behave like 11.
     */
    private void onDefault() {
        int budget = SavedHymnsFragment.DEFAULT_CODE;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Case 0 is listed last, but switch order does not affect which case matches.
        switch (this.id) {
            case 1:
                on1();
                return;
            case 2:
                on2();
                return;
            case 3:
                on3();
                return;
            case 4:
                on4();
                return;
            case 5:
                on5();
                return;
            case 6:
                on6();
                return;
            case 7:
                on7();
                return;
            case 8:
                on8();
                return;
            case 9:
                on9();
                return;
            case 10:
                on10();
                return;
            case 11:
                on11();
                return;
            case 0:
                on0();
                return;
            default:
                onDefault();
        }

    }
}
