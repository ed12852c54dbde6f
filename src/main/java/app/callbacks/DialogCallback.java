package app.callbacks;

import app.core.MultiRoleTask;
import app.db.tasks.DeleteByNameTask;
import app.db.tasks.InsertBookmarkTask;
import app.db.tasks.VerseObserver;
import app.dialog.DialogActionListener;
import app.dialog.MarkerDialogListener;
import app.dialog.NoteActionListener;
import app.model.BookInfo;
import app.work.BroadcastTask;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import models.Bookmark;
import models.FolderEntity;

import support.DaoHolder;

/**
 * Listens to the dialog that edits a stored row, opened from the row's popup menu (ActionTask).
 * The kind fixes the dialog and the row: 19 FolderDialogFragment for a folder (owner FolderAdapter,
 * first the activity, second the FolderEntity), 20 MarkerDialogFragment for a bookmark (owner
 * MarkerAdapter, first the activity, second the Bookmark), 21 NoteDialog for a saved verse (owner
 * SearchResultsAdapter2, first the BookInfo, second the activity). The writes run on the io
 * scheduler and the lists follow their tables. Closing a dialog changes nothing.
 */
public final class DialogCallback implements DialogActionListener, MarkerDialogListener, NoteActionListener {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public DialogCallback(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    // Folder dialog: Close.
    @Override
    public final void onConfirm() {
    }

    /**
     * Folder dialog: Delete. The folder is removed and its saved verses move to the default folder,
     * as the folder list's swipe-to-delete does.
     */
    @Override
    public final void onCancel() {
        FolderEntity folder = (FolderEntity) second;
        new DaoHolder(24).removeFolder(folder.name);
        new MultiRoleTask(22).saveKeyValue(MyApplication.appContext.getString(R.string.default_word), folder.name);
    }

    /**
     * Folder dialog: Save. The folder keeps its date, description and type; a new name also moves
     * its saved verses to that name.
     */
    @Override
    public final void onResult(String color, String name, int order) {
        FolderEntity folder = (FolderEntity) second;
        new DaoHolder(24).updateFolder(name, folder.name, color, folder.date, order);
        if (!name.equals(folder.name)) {
            new MultiRoleTask(22).saveKeyValue(name, folder.name);
        }
    }

    /**
     * Marker dialog: Save. The bookmark keeps its verse and the date it was set; the row is found by
     * its old name.
     */
    @Override
    public final void save(String color, String name, int displayOrder) {
        Bookmark bookmark = (Bookmark) second;
        BroadcastTask repository = new BroadcastTask(24);
        Completable.fromCallable(new InsertBookmarkTask(repository, name, bookmark.name, bookmark.book, bookmark.bookNumber,
                bookmark.chapter, bookmark.verse, bookmark.version, bookmark.date, color, displayOrder))
                .subscribeOn(Schedulers.io()).subscribe(new VerseObserver(0));
    }

    // Marker dialog: Clear. The bookmark stays, without a verse.
    @Override
    public final void onClear() {
        Bookmark bookmark = (Bookmark) second;
        Completable.fromCallable(new DeleteByNameTask(new BroadcastTask(24), bookmark.name, 1))
                .subscribeOn(Schedulers.io()).subscribe(new VerseObserver(0));
    }

    // Note dialog: Save. The verse is stored again with the new colour, note text and folder.
    @Override
    public final void onSave(String color, String text, String folder) {
        BookInfo info = (BookInfo) first;
        new MultiRoleTask(22).scheduleInfoTask(new BookInfo(info.id, info.text, info.book, info.bookNumber, info.chapter,
                info.verse, info.version, color, text, new Date(), folder));
    }

    // Marker dialog (20) and note dialog (21): Delete.
    @Override
    public final void onDelete() {
        if (kind == 20) {
            new BroadcastTask(24).removeById(((Bookmark) second).name);
        } else {
            new MultiRoleTask(22).scheduleDelete(((BookInfo) first).id);
        }
    }

    // Marker and note dialogs: Close.
    @Override
    public final void onClose() {
    }
}
