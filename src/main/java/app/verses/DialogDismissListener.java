package app.verses;

import android.content.DialogInterface;

/**
 * Dismiss listener shared by several dialogs; code is stored but not read here.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int code;

    public DialogDismissListener(int code) {
        this.code = code;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // None of the dialogs sharing this listener needs work on dismiss
    }
}
