package app.verses;

import android.content.DialogInterface;

import com.fennovo.assortedverses.activities.MainActivity;

import app.dialog.OptionsListDialog;
import app.util.AppUtils;

/**
 * type 0 expects an AssortedVersesFragment owner with an OptionsListDialog payload. Any other type
 * expects a ReadingFragment owner with a boolean[] payload.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int type;
    public final androidx.fragment.app.e0_2 owner;
    public final Object payload;

    public DismissListener(androidx.fragment.app.e0_2 owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (type) {
            case 0:
                AssortedVersesFragment fragment = (AssortedVersesFragment) owner;
                OptionsListDialog optionsDialog = (OptionsListDialog) payload;
                // Clearing busy lets the taps guarded by it in NotificationClickListener work
                // again.
                fragment.busy = false;
                androidx.fragment.app.z0_2 fm = ((MainActivity) AppUtils.getActivityRef(fragment).get()).w();
                androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(fm);
                ft.g(optionsDialog);
                ft.d(false);
                break;
            default:
                ((ReadingFragment) owner).selectedFlags = (boolean[]) payload;
                break;
        }
    }
}
