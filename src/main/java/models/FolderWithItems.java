package models;

import java.util.List;

import app.model.BookInfo;

/**
 * One folder of Pastas_Table together with the saved verses filed in it (the rows of
 * Versiculos_Salvos_Table whose pasta column holds the folder's name). BackgroundTask mode 1 builds
 * the list of these that the folders screen and the notes folder picker show.
 */
public class FolderWithItems {
    public FolderEntity folder;
    public List<BookInfo> items;

    public FolderWithItems(FolderEntity folder, List<BookInfo> items) {
        this.folder = folder;
        this.items = items;
    }
}
