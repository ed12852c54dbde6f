/*
 * Forwards a note dialog button press to the owning NoteDialog's listener, then closes that dialog
 * through dismissAndHideKeyboard, so the host hears the event before the dialog goes away.
 */
package app.dialog;

import android.view.View;

// kind 0 closes the note dialog, any other value deletes the note
public final class DialogButtonListener2 implements View.OnClickListener {

    public final int kind;
    public final NoteDialog owner;

    public DialogButtonListener2(NoteDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        switch (kind) {
            case 0:
                // The listener is optional; when it is null the callback is skipped but the dialog
                // still closes.
                NoteActionListener listener = owner.listener;
                if (listener != null) {
                    listener.onClose();
                }
                owner.dismissAndHideKeyboard();
                break;
            default:
                NoteActionListener listener2 = owner.listener;
                if (listener2 != null) {
                    listener2.onDelete();
                }

                owner.dismissAndHideKeyboard();
                break;
        }
    }
}
