/*
 * Runs when a dialog shown by AssortedVersesFragment is dismissed. It clears the fragment's busy
 * flag for every kind, and for kind 2 it also redraws the adapter's rows.
 */
package app.verses;

import android.content.DialogInterface;

public final class SettingsDismissListener implements DialogInterface.OnDismissListener {
    public final AssortedVersesFragment owner;
    public final int kind;

    public SettingsDismissListener(AssortedVersesFragment fragment, int kind2) {
        this.owner = fragment;
        this.kind = kind2;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int kindValue = this.kind;
        AssortedVersesFragment fragment = this.owner;
        // Cleared on every dismissal, including cancel, so the fragment does not stay busy after
        // the dialog goes away.
        fragment.busy = false;
        if (kindValue == 2) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
