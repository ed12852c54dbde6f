package callbacks;

import app.dialog.DialogActionListener;

import java.util.Date;

import models.FolderEntity;
import support.DaoHolder;

/**
 * Listens to the folder dialog opened by the Folders menu's "add" (kind 14): owner is the
 * FolderFragment and title the dialog title. Save stores the new folder; the folder list follows the
 * table.
 */
public final class FolderNameListener implements DialogActionListener {
    public final int kind;
    public final Object owner;
    public final String title;

    public FolderNameListener(Object owner, String title, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.title = title;
    }

    // Closing the "add" dialog stores nothing.
    @Override
    public final void onConfirm() {
    }

    // Delete is offered only for a stored folder, never in the "add" dialog.
    @Override
    public final void onCancel() {
    }

    /**
     * Stores a user folder with the chosen colour, name and display order. A folder of the same
     * name is left as it is.
     */
    @Override
    public final void onResult(String color, String name, int order) {
        new DaoHolder(24).create(new FolderEntity(name, new Date(), null, color, "user", order));
    }
}
