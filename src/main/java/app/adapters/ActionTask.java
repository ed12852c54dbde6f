package app.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.callbacks.DialogCallback;
import app.core.MultiRoleTask;
import app.dialog.FolderDialogFragment;
import app.dialog.MarkerDialogFragment;
import app.dialog.NoteDialog;
import app.viewmodels.HymnBookViewModel;
import app.model.BookEntry;
import app.model.BookInfo;
import models.Bookmark;
import models.FolderEntity;
import app.util.AppUtils;
import app.verses.BibleBooksFragment;
import app.verses.DispatchHandler;
import app.verses.HymnBookFragment;
import app.verses.LyricsFragment;
import app.verses.ReadingFragment;
import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.material.tabs.TabLayout;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.functions.Action;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object that carries three untyped slots (owner, payload, context) and a mode. Each callback
 * method casts those slots to different types, so the constructor arguments must match the types
 * the chosen method and mode expect. onMenuItemClick() handles modes 0, 1 and 2, and any other
 * mode falls to its default branch. run() ignores mode.
 */
public final class ActionTask implements PopupMenu.OnMenuItemClickListener, Action {
    public final int mode;
    public final Object owner;
    public final Object payload;
    public final Object context;

    public ActionTask(Object owner, Object payload, Object context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.mode) {
            case 0: {
                FolderAdapter adapter = (FolderAdapter) this.owner;
                FolderEntity folderEntity = (FolderEntity) this.payload;
                FragmentActivity hostActivity = (MainActivity) this.context;

                adapter.getClass();
                // Each listed item id has its own action, and every other item only clears the
                // filtering flag. In all cases true is returned, so the click counts as handled.
                if (menuItem.getItemId() == R.id.popup_action_view_content) {
                    ((MainActivity) adapter.activityRef.get()).showFragmentWithParam(folderEntity.name);
                } else if (menuItem.getItemId() == R.id.popup_action_edit) {
                    FolderDialogFragment dialogFragment = new FolderDialogFragment();
                    Bundle args = new Bundle();

                    args.putString("corSelecionada", folderEntity.color);
                    args.putString("descricao", folderEntity.description);
                    args.putBoolean("isSaved", true);
                    args.putString("nomePasta", folderEntity.name);
                    args.putInt("ordemExibicao", folderEntity.displayOrder);
                    args.putBoolean("dayMode", adapter.isDarkTheme);
                    dialogFragment.setArguments(args);
                    dialogFragment.show(hostActivity.getSupportFragmentManager(), "FullScreenDialog");
                    // The listener is attached after V() has been called on the dialog.
                    dialogFragment.listener = new DialogCallback(adapter, hostActivity, folderEntity, 19);
                }
                adapter.menuOpen = false;
                return true;
            }

             case 1: {
                 HymnAdapter hymnAdapter = (HymnAdapter) this.owner;
                 View view = (View) this.payload;
                 BookEntry bookEntry = (BookEntry) this.context;

                 hymnAdapter.getClass();

                 // TRUE = Delete hymn
                 // FALSE = Save hymn
                 boolean isSaved = (Boolean) view.getTag();
                 Reference activityRef = hymnAdapter.activity;
                 // The view's Boolean tag records whether the hymn is saved. Deleting applies only
                 // to a saved hymn chosen with the delete item.
                 if (isSaved
                         && menuItem.getItemId() == R.id.popup_action_delete_hymn) {
                     new MultiRoleTask(
                             ((MainActivity) activityRef.get()).getApplication(), 21).scheduleDelete(bookEntry.id);

                     // Only the first selected hymn with the same id is removed.
                     for (int i = 0; i < hymnAdapter.selectedHymns.size(); i++) {
                         if (((BookEntry) hymnAdapter.selectedHymns.get(i)).id.equals(bookEntry.id)) {
                             hymnAdapter.selectedHymns.remove(i);
                             break;
                         }
                     }
                 } else {
                     // Any other combination except "unsaved hymn plus save item" returns early
                     // from here. It may open the lyrics, but it does not update the view model or
                     // call d().
                     if ((Boolean) view.getTag() || menuItem.getItemId() != R.id.popup_action_save_hymn) {

                         // READ HYMN
                         if (menuItem.getItemId() == R.id.popup_action_read_hymn) {
                             String title = bookEntry.hymnBookId;
                             String number = String.valueOf(bookEntry.number);
                             String temp = AppUtils.getHymnCount(bookEntry.hymnBookId);
                             LyricsFragment lyricsFragment;
                             try {
                                 lyricsFragment = new LyricsFragment();
                                 LyricsFragment.applyArguments(lyricsFragment, title, temp, number, "#9E151F");
                             } catch (Exception e) {
                                 lyricsFragment = null;
                             }
                             FragmentManager fragmentManager = ((MainActivity) activityRef.get()).getSupportFragmentManager();
                             fragmentManager.getClass();
                             FragmentTransaction transaction = fragmentManager.beginTransaction();
                             transaction.replace(R.id.flContent, lyricsFragment);
                             transaction.commit();
                         }
                         hymnAdapter.menuOpen = false;
                         return true;
                     }
                     MultiRoleTask task =
                             new MultiRoleTask(
                                     ((MainActivity) activityRef.get()).getApplication(), 21);

                     // A save stamps the current time before the hymn is stored and added to the
                     // selection.
                     bookEntry.savedAt = (new Date());
                     task.scheduleEntryTask(bookEntry);
                     hymnAdapter.selectedHymns.add(bookEntry);
                 }

                 HymnBookViewModel viewModel = ((HymnBookFragment) hymnAdapter.fragmentRef.get()).viewModel;
                 List hymns = hymnAdapter.selectedHymns;
                 // A null selection is published as an empty list, so viewModel.hymns is never set
                 // to null from here.
                 if (hymns == null) {
                     viewModel.getClass();
                     hymns = new ArrayList<>();
                 }
                 viewModel.hymns = hymns;

                 hymnAdapter.notifyDataSetChanged();
                 hymnAdapter.menuOpen = false;

                 return true;
             }

            case 2: {
                MarkerAdapter contentActivityReference = (MarkerAdapter) this.owner;
                Bookmark bookmark = (Bookmark) this.payload;
                FragmentActivity activity = (MainActivity) this.context;

                contentActivityReference.getClass();

                if (menuItem.getItemId() == R.id.popup_action_view_content) {
                    // A bookmark without a book shows R.string.marcador_vazio instead of opening
                    // anything.
                    if (bookmark.book != null) {
                        // The Bible version is set before the reading screen opens, so it shows
                        // the bookmark's version.
                        AppUtils.setBibleVersion(bookmark.version);
                        String book = bookmark.book;
                        contentActivityReference.openVerseFragment(book,

                                String.valueOf(bookmark.chapter),

                                AppUtils.getChapterCount(bookmark.book),

                                AppUtils.getBookColor(bookmark.book),

                                String.valueOf(bookmark.verse));
                    } else {
                        Context appContext = (MyApplication.appContext);
                        Toast.makeText(appContext, R.string.marcador_vazio, Toast.LENGTH_SHORT).show();
                    }

                } else if (menuItem.getItemId() == R.id.popup_action_edit) {

                    MarkerDialogFragment markerDialog = new MarkerDialogFragment();
                    Bundle args = new Bundle();

                    args.putString("corSelecionada", bookmark.color);
                    args.putString("descricao", bookmark.description);
                    args.putBoolean("isSaved", true);
                    args.putString("nome", bookmark.name);
                    args.putInt("ordemExibicao", bookmark.displayOrder);
                    args.putBoolean("dayMode", contentActivityReference.darkTheme);
                    markerDialog.setArguments(args);
                    markerDialog.show(activity.getSupportFragmentManager(), "FullScreenDialog");
                    markerDialog.listener = new DialogCallback(contentActivityReference, activity, bookmark, 20);
                }

                contentActivityReference.menuOpen = false;
                return true;
            }
            default: {
            SearchResultsAdapter2 searchResultsAdapter2 = (SearchResultsAdapter2) this.owner;
            BookInfo bookInfo = (BookInfo) this.payload;
            FragmentActivity hostActivity = (MainActivity) this.context;

                searchResultsAdapter2.getClass();
                if (menuItem.getItemId() == R.id.popup_action_read_chapter) {
                    // The version is switched before the fragment is built, so the chapter is read
                    // in the result's version.
                    AppUtils.setBibleVersion(bookInfo.version);

                    String chapter = String.valueOf(bookInfo.chapter);
                    String book = bookInfo.book;
                    String temp = AppUtils.getChapterCount(book);
                    String str2 = AppUtils.getBookColor(book);
                    String verse = String.valueOf(bookInfo.verse);
                    ReadingFragment readingFragment = null;
                    try {
                        readingFragment = ReadingFragment.newInstance(book, chapter, temp, str2, Integer.parseInt(verse));
                    } catch (Exception e) {
                        // the fragment stays null
                    }
                    FragmentManager fragmentManager = ((MainActivity) searchResultsAdapter2.activityRef.get()).getSupportFragmentManager();
                    fragmentManager.getClass();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.flContent, readingFragment);
                    transaction.commit();
                } else if (menuItem.getItemId() == R.id.popup_action_notes_and_favorites) {
                    NoteDialog noteDialog = new NoteDialog();
                    Bundle args = new Bundle();

                    args.putString("corSelecionada", bookInfo.color);
                    args.putString("nota", bookInfo.note);
                    args.putBoolean("isSaved", true);
                    args.putString("livro", bookInfo.book);
                    args.putString("capitulo", String.valueOf(bookInfo.chapter));
                    args.putString("versiculo", String.valueOf(bookInfo.verse));
                    args.putBoolean("dayMode", searchResultsAdapter2.darkTheme);
                    args.putString("nomePasta", bookInfo.folderName);

                    noteDialog.setArguments(args);
                    noteDialog.show(hostActivity.getSupportFragmentManager(), "FullScreenDialog");

                    noteDialog.listener = new DialogCallback(searchResultsAdapter2, bookInfo, hostActivity, 21);

                } else if (menuItem.getItemId() == R.id.popup_action_chapter_verse_copy) {

                    String str1 = AppUtils.getBookName(bookInfo.book);

                    // Forms the reference as "<book name> <chapter>:<verse>", for example "<name>
                    // 3:16".
                    str1 = str1 + " " +
                    bookInfo.chapter + ":" +
                    bookInfo.verse;

                    String name = MyApplication.appContext.getPackageName();

                    String temp = MyApplication.appContext.getString(R.string.app_name) + " - " +
                            MyApplication.appContext.getString(R.string.external_app_url) + name;
                    // Clipboard text has three parts: the verse text, a blank line, the reference,
                    // another blank line, then "app name - url" followed by the package name. Each
                    // blank line needs two separators.
                    String temp2 = bookInfo.text + System.getProperty("line.separator") +
                            System.getProperty("line.separator") + str1 +
                            System.getProperty("line.separator") + System.getProperty("line.separator")
                            + temp;

                    ((ClipboardManager) MyApplication.appContext.getSystemService("clipboard")).setPrimaryClip(
                            ClipData.newPlainText(MyApplication.appContext.getString(R.string.app_name), temp2));
                }
            searchResultsAdapter2.filtered = false;
            return true;
            }
        }
    }

    @Override
    public final void run() {
        // The book name must be non-null. It is compared exactly, in English and case-sensitively.
        BibleBooksFragment fragment = (BibleBooksFragment) owner;
        String bookName =
                ((String) payload);

        TabLayout tabLayout =
                ((TabLayout) context);

        int initialTab = BibleBooksFragment.INITIAL_TAB;
        fragment.getClass();

        // New Testament books select the second tab
        boolean isNewTestament = bookName.equals("Matthew") || bookName.equals("Mark") || bookName.equals("Luke")
                || bookName.equals("John") || bookName.equals("Acts") || bookName.equals("Romans")
                || bookName.equals("1 Corinthians") || bookName.equals("2 Corinthians")
                || bookName.equals("Galatians") || bookName.equals("Ephesians") || bookName.equals("Philippians")
                || bookName.equals("Colossians") || bookName.equals("1 Thessalonians")
                || bookName.equals("2 Thessalonians") || bookName.equals("1 Timothy")
                || bookName.equals("2 Timothy") || bookName.equals("Titus") || bookName.equals("Philemon")
                || bookName.equals("Hebrews") || bookName.equals("James") || bookName.equals("1 Peter")
                || bookName.equals("2 Peter") || bookName.equals("1 John") || bookName.equals("2 John")
                || bookName.equals("3 John") || bookName.equals("Jude") || bookName.equals("Revelation");

        (isNewTestament ? tabLayout.getTabAt(1) : tabLayout.getTabAt(0)).select();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
