/*
 * Host callbacks for NoteDialog; DialogButtonListener2 fires onClose and onDelete before
 * dismissing.
 */
package app.dialog;

public interface NoteActionListener {
    void onSave(String text, String color, String folder);

    void onDelete();

    void onClose();
}
