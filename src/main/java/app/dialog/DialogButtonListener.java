/*
 * Handles a folder dialog's two buttons. Action 0 reports onConfirm and any other action reports
 * onCancel to the optional DialogActionListener. Both then hide the keyboard and close through
 * hideKeyboardAndDismiss, whether or not a listener is set.
 */
package app.dialog;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final FolderDialogFragment owner;

    public DialogButtonListener(FolderDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        FolderDialogFragment owner = this.owner;
        switch (action) {
            case 0:
                DialogActionListener listener = owner.listener;
                if (listener != null) listener.onConfirm();
                owner.hideKeyboardAndDismiss();
                return;
            default:
                DialogActionListener listener2 = owner.listener;
                if (listener2 != null) listener2.onCancel();
                owner.hideKeyboardAndDismiss();
                return;
        }
    }
}
