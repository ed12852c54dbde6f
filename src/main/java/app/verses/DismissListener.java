/*
 * Handles a dialog's dismissal in one of two ways chosen by type. Type 0 clears the busy flag of
 * an AssortedVersesFragment and removes the options dialog fragment. Any other type stores the
 * payload as a ReadingFragment's selected flags.
 */
package app.verses;

import android.content.DialogInterface;

import com.fennovo.assortedverses.activities.MainActivity;

import app.dialog.OptionsListDialog;
import app.util.AppUtils;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int type;
    public final androidx.fragment.app.Fragment owner;
    public final Object payload;

    public DismissListener(androidx.fragment.app.Fragment owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // owner and payload are cast according to type, so a type that does not match the owner's
        // class fails with ClassCastException.
        switch (type) {
            case 0:
                AssortedVersesFragment fragment = (AssortedVersesFragment) owner;
                OptionsListDialog optionsDialog = (OptionsListDialog) payload;
                fragment.busy = false;
                androidx.fragment.app.FragmentManager fm = ((MainActivity) AppUtils.getActivityRef(fragment).get()).getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                ft.remove(optionsDialog);
                ft.commit();
                break;
            default:
                ((ReadingFragment) owner).selectedFlags = (boolean[]) payload;
                break;
        }
    }
}
