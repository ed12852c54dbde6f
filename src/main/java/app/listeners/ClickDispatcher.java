/*
 * Routes taps from many screens through one View.OnClickListener. The kind given at construction
 * picks a branch, and that branch casts target and extra to the types it expects. Most branches
 * set a flag on an adapter and then open a PopupMenu anchored on the tapped view; while the flag
 * stays set, repeat taps in that branch do nothing. The menu and dismiss listeners receive the
 * adapter and the tapped item. Other branches rotate the share image, capture a layout into a PNG
 * and share it, or save the input of a bookmark or note dialog and then dismiss it.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.f_2;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.activities.ShareActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.Reference;
import java.util.Date;
import java.util.Objects;

import app.adapters.ActionTask;
import app.adapters.BookHeaderViewHolder;
import app.adapters.DevotionalAdapter;
import app.adapters.FolderAdapter;
import app.adapters.FolderViewHolder;
import app.adapters.HymnAdapter;
import app.adapters.MarkerAdapter;
import app.adapters.MarkerViewHolder;
import app.adapters.PresentationAdapter;
import app.adapters.ResetFlagRunnable;
import app.adapters.SearchResultsAdapter;
import app.adapters.SearchResultsAdapter2;
import app.adapters.ShareAdapter;
import app.adapters.ShareHolder;
import app.adapters.VerseAdapter;
import app.adapters.VersionHolder;
import app.dialog.MarkerSetReferenceDialog;
import app.dialog.NoteDialog;
import app.dialog.ShareVersesDialog;
import app.dispatch2.MultiTaskHandler;
import app.model.Book;
import app.model.BookEntry;
import app.model.BookInfo;
import models.Bookmark;
import models.FolderEntity;
import androidx.appcompat.widget.PopupMenu;
import app.util.AppUtils;
import app.work.BroadcastTask;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 9 each have a case, and any other value falls to
     * the share-verses-dialog branch. If kind is paired with a target or extra of the wrong type,
     * the first click throws ClassCastException; construction does not check.
     */
    public final int kind;
    /**
     * Object the branch acts on, such as an adapter, activity or dialog whose flags and references
     * the branch reads and writes.
     */
    public final Object target;
    /**
     * Per-branch payload, such as the tapped item, its view holder, the button to toggle or the
     * text field to read.
     */
    public final Object extra;

    /**
     * Arguments come in the order target, kind, extra, which differs from the field order, so
     * callers pass the number second.
     */
    public ClickDispatcher(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        // Type tag used only by case 8, for bookmarks saved under the default name.
        String system = "system";
        switch (kind) {
            case 0: {
                ShareActivity shareActivity = (ShareActivity) target;
                FloatingActionButton fab = (FloatingActionButton) extra;
                // Disabled first, so a repeated tap cannot start another rotation while this one
                // runs.
                fab.setEnabled(false);
                ShareAdapter shareAdapter = shareActivity.pagerAdapter;
                Bitmap bitmap = shareAdapter.cachedBitmap;
                if (bitmap != null) {
                    // Rotates the shared image a quarter turn
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90.0F);
                    // createBitmap with the rotation matrix returns a new bitmap with width and
                    // height swapped, so 1080×1920 becomes 1920×1080, and filtering is on for the
                    // resample. The adapter's cache is replaced, and notifyDataSetChanged redraws
                    // the pages from it.
                    shareAdapter.cachedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    shareActivity.pagerAdapter.notifyDataSetChanged();
                    fab.setEnabled(true);
                }
                break;
            }
            case 1: {
                PresentationAdapter presentationAdapter = (PresentationAdapter) target;
                Book book = (Book) extra;
                // While menuOpen is true, a tap here does nothing, so popups cannot stack.
                if (!presentationAdapter.menuOpen) {
                    presentationAdapter.menuOpen = true;
                    if (v != null) {
                        MainActivity activity = (MainActivity) presentationAdapter.contextRef.get();
                        PopupMenu popup = new PopupMenu(activity, v);
                        popup.inflate(R.menu.popup_assorted_verses_fragment);
                        // The menu handler gets the adapter and the book tied to this row, so the
                        // chosen item acts on that book.
                        popup.setOnMenuItemClickListener(new f_2(presentationAdapter, 3, book));
                        popup.setOnDismissListener(new MultiTaskHandler(3, presentationAdapter));
                        popup.show();
                    }
                }
                break;
            }
            case 2: {
                DevotionalAdapter devotionalAdapter = (DevotionalAdapter) target;
                ShareHolder shareHolder = (ShareHolder) extra;
                // Renders the holder's content layout to a bitmap, writes it to the cache as
                // image.png (the same name every time), and shares the resulting Uri through the
                // activity the adapter references.
                Uri uri = AppUtils.saveBitmapToCache(AppUtils.captureView(shareHolder.contentLayout), "image.png");
                AppUtils.shareImage((Context) devotionalAdapter.activity.get(), uri);
                break;
            }
            case 3: {
                FolderAdapter folderAdapter = (FolderAdapter) target;
                FolderViewHolder folderViewHolder = (FolderViewHolder) extra;
                // Taps are ignored while a folder menu is already open.
                if (!folderAdapter.menuOpen) {
                    boolean isSystem = folderViewHolder.folder.type.equals("system");
                    Reference activityRef = folderAdapter.activityRef;
                    // Folders typed neither system nor all are user folders and get the edit
                    // popup. The two built-in types skip the menu and open straight away, without
                    // setting the flag.
                    if (!isSystem && !folderViewHolder.folder.type.equals("all")) {
                        folderAdapter.menuOpen = true;
                        // The keyboard is hidden only when a menu is about to open, after the flag
                        // is set.
                        folderAdapter.hideKeyboard();
                        FolderEntity folder = folderViewHolder.folder;
                        if (v != null) {
                            MainActivity activity = (MainActivity) activityRef.get();
                            PopupMenu popup = new PopupMenu(activity, v);
                            popup.inflate(R.menu.popup_folder_fragment);
                            // ActionTask mode 0 receives the adapter, the folder and the activity,
                            // so the chosen action applies to this folder.
                            popup.setOnMenuItemClickListener(new ActionTask(folderAdapter, folder, activity, 0));
                            popup.setOnDismissListener(new MultiTaskHandler(5, folderAdapter));
                            popup.show();
                        }
                    } else {
                        // Built-in folders open directly: null shows all, otherwise the default folder
                        String folderName = null;
                        MainActivity activity;
                        // This branch is picked by display name, not type. A built-in folder whose
                        // name matches the localized all string passes null. Any other, such as a
                        // system folder with a different name, passes the localized default word.
                        if (folderViewHolder.folder.name.equals(MyApplication.appContext.getString(R.string.all))) {
                            activity = (MainActivity) activityRef.get();
                        } else {
                            activity = (MainActivity) activityRef.get();
                            folderName = MyApplication.appContext.getString(R.string.default_word);
                        }
                        activity.showFragmentWithParam(folderName);
                    }
                }
                break;
            }
            case 4: {
                HymnAdapter hymnAdapter = (HymnAdapter) target;
                BookEntry bookEntry = (BookEntry) extra;
                // Unlike the other menu cases, the keyboard is hidden on every tap, before the
                // open-menu check.
                hymnAdapter.hideKeyboard();
                if (!hymnAdapter.menuOpen) {
                    hymnAdapter.menuOpen = true;
                    if (v != null) {
                        MainActivity activity = (MainActivity) hymnAdapter.activity.get();
                        PopupMenu popup = new PopupMenu(activity, v);
                        // The view's tag tells whether the hymn book is already saved
                        popup.inflate(((Boolean) v.getTag()).booleanValue() ? R.menu.popup_hymn_books_fragment_delete
                                : R.menu.popup_hymn_books_fragment_save);
                        // ActionTask mode 1 receives the tapped view and the entry instead of the
                        // activity.
                        popup.setOnMenuItemClickListener(new ActionTask(hymnAdapter, v, bookEntry, 1));
                        popup.setOnDismissListener(new MultiTaskHandler(6, hymnAdapter));
                        popup.show();
                    }
                }
                break;
            }
            case 5: {
                MarkerAdapter markerAdapter = (MarkerAdapter) target;
                MarkerViewHolder markerViewHolder = (MarkerViewHolder) extra;
                // System markers get the short default menu, and only when they point at a book. A
                // system marker with a null book ignores the tap without setting the flag. User
                // markers always get the full menu.
                if (!markerAdapter.menuOpen) {
                    boolean isSystem = markerViewHolder.marker.type.equals("system");
                    Reference activityRef = markerAdapter.activityRef;
                    if (isSystem) {
                        if (markerViewHolder.marker.book != null) {
                            markerAdapter.menuOpen = true;
                            markerAdapter.hideKeyboard();
                            Bookmark bookmark = markerViewHolder.marker;
                            if (v != null) {
                                MainActivity activity = (MainActivity) activityRef.get();
                                PopupMenu popup = new PopupMenu(activity, v);
                                popup.inflate(R.menu.popup_marker_fragment_default);
                                popup.setOnMenuItemClickListener(new f_2(markerAdapter, 4, bookmark));
                                // The two marker menus differ in both handlers: default markers
                                // use f_2 with ResetFlagRunnable mode 0, user markers ActionTask
                                // mode 2 with ResetFlagRunnable mode 1.
                                popup.setOnDismissListener(new ResetFlagRunnable(markerAdapter, 0));
                                popup.show();
                            }
                        }
                    } else {
                        markerAdapter.menuOpen = true;
                        markerAdapter.hideKeyboard();
                        Bookmark bookmark = markerViewHolder.marker;
                        if (v != null) {
                            MainActivity activity = (MainActivity) activityRef.get();
                            PopupMenu popup = new PopupMenu(activity, v);
                            popup.inflate(R.menu.popup_marker_fragment);
                            popup.setOnMenuItemClickListener(new ActionTask(markerAdapter, bookmark, activity, 2));
                            popup.setOnDismissListener(new ResetFlagRunnable(markerAdapter, 1));
                            popup.show();
                        }
                    }
                }
                break;
            }
            case 6: {
                SearchResultsAdapter2 searchResultsAdapter2 = (SearchResultsAdapter2) target;
                BookHeaderViewHolder bookHeaderViewHolder = (BookHeaderViewHolder) extra;
                // In this adapter, the filtered field is the open-menu guard: while it is true,
                // the tap does nothing.
                if (!searchResultsAdapter2.filtered) {
                    searchResultsAdapter2.filtered = true;
                    searchResultsAdapter2.hideKeyboard();
                    BookInfo item = bookHeaderViewHolder.bookInfo;
                    if (v != null) {
                        MainActivity activity = (MainActivity) searchResultsAdapter2.activityRef.get();
                        PopupMenu popup = new PopupMenu(activity, v);
                        popup.inflate(R.menu.popup_notes_and_favorites_fragment);
                        // ActionTask mode 3 gets the header row's book info and the activity.
                        popup.setOnMenuItemClickListener(new ActionTask(searchResultsAdapter2, item, activity, 3));
                        popup.setOnDismissListener(new MultiTaskHandler(7, searchResultsAdapter2));
                        popup.show();
                    }
                }
                break;
            }
            case 7: {
                SearchResultsAdapter searchResultsAdapter = (SearchResultsAdapter) target;
                VersionHolder versionHolder = (VersionHolder) extra;
                // Here the loading field serves as the guard against a second popup.
                if (!searchResultsAdapter.loading) {
                    searchResultsAdapter.loading = true;
                    searchResultsAdapter.hideKeyboard();
                    BookInfo item = versionHolder.verse;
                    if (v != null) {
                        MainActivity activity = (MainActivity) searchResultsAdapter.activity.get();
                        PopupMenu popup = new PopupMenu(activity, v);
                        popup.inflate(R.menu.popup_search_fragment);
                        popup.setOnMenuItemClickListener(new f_2(searchResultsAdapter, 5, item));
                        popup.setOnDismissListener(new MultiTaskHandler(8, searchResultsAdapter));
                        popup.show();
                    }
                }
                break;
            }
            case 8: {
                MarkerSetReferenceDialog markerSetReferenceDialog = (MarkerSetReferenceDialog) target;
                EditText editText = (EditText) extra;
                // Nothing is saved when the dialog has no pending callback, but the dialog is
                // still dismissed below.
                if (markerSetReferenceDialog.loadingState != null) {
                    Bookmark referenceMarker;
                    // A non-blank typed name creates a new marker. A blank one falls back to the
                    // existing marker chosen in the spinner.
                    if (editText.getText().toString().trim().length() > 0) {
                        String selectedNote = editText.getText().toString().trim();
                        String removeAccent = markerSetReferenceDialog.removeAccents(selectedNote.toLowerCase());
                        // Both sides are lowercased and stripped of accents, so a name that
                        // differs from the default word only in case or accents is rejected too.
                        if (Objects.requireNonNull(removeAccent).equals(markerSetReferenceDialog.removeAccents(MyApplication.appContext.getString(R.string.default_word).toLowerCase()))) {
                            Toast.makeText(MyApplication.appContext, MyApplication.appContext.getString(R.string.name_not_allowed) + " => " + selectedNote, 0).show();
                            // The break leaves the switch before dismiss, so the dialog stays open
                            // for another name.
                            break;
                        }
                        // The saved bookmark takes only name, color and displayOrder from this
                        // object. Its book, chapter, verse and Bible come from the callback below,
                        // not from the dialog's bookName, chapterName and verseName.
                        referenceMarker = new Bookmark(selectedNote, markerSetReferenceDialog.bookName, AppUtils.getBookNumber(markerSetReferenceDialog.bookName), Integer.parseInt(markerSetReferenceDialog.chapterName), Integer.parseInt(markerSetReferenceDialog.verseName), markerSetReferenceDialog.bibleXml, new Date(), null, "#ff7f7f", "user", 1);
                    } else {
                        String selectedNote = markerSetReferenceDialog.spinner.getSelectedItem().toString();
                        // Linear search for the first stored marker whose name equals the spinner
                        // text. If none matches, referenceMarker stays null.
                        int i = 0;
                        while (true) {
                            if (i >= markerSetReferenceDialog.referenceList.size()) {
                                referenceMarker = null;
                                break;
                            }
                            if (((Bookmark) markerSetReferenceDialog.referenceList.get(i)).name.equals(selectedNote)) {
                                referenceMarker = (Bookmark) markerSetReferenceDialog.referenceList.get(i);
                                break;
                            }
                            i++;
                        }
                    }
                    m3_2 referenceCallback = markerSetReferenceDialog.loadingState;
                    // A name equal to the default word is saved as system, and any other as user.
                    // This comparison is exact, unlike the accent-free check above.
                    String type = !referenceMarker.name.equals(MyApplication.appContext.getString(R.string.default_word)) ? "user" : system;
                    // Book name, chapter and Bible are read from the VerseAdapter held by the
                    // callback, and the verse number is parsed from another of the callback's
                    // fields.
                    String bookName = ((VerseAdapter) referenceCallback.x).m_bookName;
                    // A new BroadcastTask with mode 24 is created for each save and passed the
                    // bookmark, dated at the moment of the click.
                    new BroadcastTask(24).saveBookmark(new Bookmark(referenceMarker.name, bookName, AppUtils.getBookNumber(bookName),
                            Integer.parseInt(((VerseAdapter) referenceCallback.x).m_chapter), Integer.parseInt((String) referenceCallback.w),
                            ((VerseAdapter) referenceCallback.x).m_bible, new Date(), null, referenceMarker.color, type, referenceMarker.displayOrder));
                    String savedMessage = MyApplication.appContext.getString(R.string.marcador_salvo) + " => " + referenceMarker.name;
                    Toast.makeText(MyApplication.appContext, savedMessage, 0).show();
                }
                markerSetReferenceDialog.dismiss();
                break;
            }
            case 9: {
                NoteDialog noteDialog = (NoteDialog) target;
                EditText editText2 = (EditText) extra;
                if (noteDialog.listener != null) {
                    // A blank note becomes null rather than an empty string. The category is
                    // whatever the spinner currently shows.
                    String selectedTemplate = editText2.getText().toString().trim().length() > 0 ? editText2.getText().toString().trim() : null;
                    String selectedCategory = noteDialog.spinner.getSelectedItem().toString();
                    // The listener receives color, note text and category, in that order.
                    noteDialog.listener.onSave(noteDialog.selectedColor, selectedTemplate, selectedCategory);
                }
                // Runs whether or not a listener was set, so the dialog always closes on this tap.
                noteDialog.dismissAndHideKeyboard();
                break;
            }
            default: {
                ShareVersesDialog shareVersesDialog = (ShareVersesDialog) target;
                LinearLayout linearLayout = (LinearLayout) extra;
                // Throws NullPointerException up front when no layout was given, before any
                // capture or file write.
                Objects.requireNonNull(linearLayout);
                Uri uri = AppUtils.saveBitmapToCache(AppUtils.captureView(linearLayout), "image.png");
                // Shares through the dialog's own context rather than a held activity reference.
                AppUtils.shareImage(shareVersesDialog.getContext(), uri);
                break;
            }
        }
    }
}
