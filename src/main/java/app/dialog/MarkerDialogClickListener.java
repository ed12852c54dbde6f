/*
 * Handles the close, delete and clear buttons of a marker dialog. Mode 0 calls onClose, 1 calls
 * onDelete, and any other value calls onClear on the fragment's listener, if one is set. Every
 * mode then hides the keyboard and dismisses the dialog, so the buttons still close it when no
 * listener is set.
 */
package app.dialog;

import android.view.View;

public final class MarkerDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final MarkerDialogFragment fragment;

    public MarkerDialogClickListener(MarkerDialogFragment markerDialogFragment, int i) {
        this.mode = i;
        this.fragment = markerDialogFragment;
    }

    @Override
    public final void onClick( View view) {
        // The listener is read at click time, so one assigned after the dialog is built is still
        // used.
        switch (this.mode){
            case 0:
                MarkerDialogListener listener = this.fragment.listener;
                if (listener != null) {
                    listener.onClose();
                }
                fragment.hideKeyboardAndDismiss();
                break;

            case 1:
                MarkerDialogListener listener2 = this.fragment.listener;
                if (listener2 != null) {
                    listener2.onDelete();
                }
                fragment.hideKeyboardAndDismiss();
                break;

            default:
                MarkerDialogListener listener3 = this.fragment.listener;
                if (listener3 != null) {
                    listener3.onClear();
                }
                fragment.hideKeyboardAndDismiss();
                break;
        }
    }
}
