/*
 * Owner callbacks for a marker dialog: save, delete, close and clear.
 */
package app.dialog;

public interface MarkerDialogListener {
    void save(String signet, String color, int displayOrder);
    void onDelete();
    void onClose();
    void onClear();
}
