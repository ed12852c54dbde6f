/*
 * Callbacks for confirm, for cancel, and for a result with a reference and a chapter index.
 */
package app.dialog;

public interface DialogActionListener {
    void onConfirm();
    void onCancel();
    void onResult(String action, String reference, int chapterIndex);
}
