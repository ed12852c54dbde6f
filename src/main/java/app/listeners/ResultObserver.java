/*
 * Receives the result of one RxJava Single and hands it to the screen it was built for. The kind
 * value fixes the owner's type, and every callback casts owner accordingly. onSubscribe registers
 * the subscription in the owner's CompositeDisposable; for kind 6 the owner is a BroadcastTask,
 * and the fragment is reached through its callback. onSuccess routes kinds 0, 6 and 7 to
 * applyResults, routes 1, 3, 4, 5, 8 and anything from 9 up to updateItems, and shows a
 * save-or-discard dialog for kind 2. Only kind 2 reacts to errors.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;


import com.fennovo.assortedverses.activities.ShareActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapters.ChapterAdapter2;
import app.adapters.ProgressAdapter;
import app.adapters.VerseShareAdapter;
import app.dialog.ChaptersDialogFragment;
import app.dispatch2.MultiTaskHandler;
import app.model.Book;
import models.FolderWithItems;
import app.util.AppUtils;
import app.verses.AssortedVersesFragment;
import app.verses.DialogDismissListener;
import app.verses.FragmentMenuCallback;
import app.verses.HymnBookFragment;
import app.verses.ListDialogClickListener;
import app.verses.NotesAndFavoritesFragment;
import app.verses.ProgressFragment;
import app.verses.TextSwipeFragment;
import app.verses.SongFragment;
import app.verses.TestamentsFragment;
import app.verses.TitlesFragment;
import app.viewmodel.BookmarkRecord;
import app.viewmodels.HymnBookViewModel;
import app.viewmodel.ProgressViewModel;
import app.viewmodel.SearchViewModel;
import app.viewmodel.TitlesViewModel;
import app.work.BroadcastTask;
import android.widget.Toast;
import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class ResultObserver implements SingleObserver {
    /**
     * Chooses the owner type: 0 ShareActivity, 1 ChaptersDialogFragment, 2 AssortedVersesFragment,
     * 3 HymnBookFragment, 4 NotesAndFavoritesFragment, 5 ProgressFragment, 6 BroadcastTask, 7
     * SongFragment, 8 TestamentsFragment, and anything else TitlesFragment.
     */
    public final int kind;
    /**
     * Must match kind, or the first callback throws ClassCastException.
     */
    public final Object owner;

    public ResultObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Putting the Disposable into the owner's composite means clearing or disposing that
        // composite also cancels this pending Single.
        switch (kind) {
            case 0:
                ((ShareActivity) owner).disposables.add(disposable);
                break;
            case 1:
                ((ChaptersDialogFragment) owner).disposables.add(disposable);
                break;
            case 2:
                ((AssortedVersesFragment) owner).disposables.add(disposable);
                break;
            case 3:
                ((HymnBookFragment) owner).disposables.add(disposable);
                break;
            case 4:
                ((NotesAndFavoritesFragment) owner).disposables.add(disposable);
                break;
            case 5:
                ((ProgressFragment) owner).disposables.add(disposable);
                break;
            case 6:
                // The kind 6 owner is a BroadcastTask, so the fragment is two casts away: its
                // callback is a FragmentMenuCallback, whose fragment is a TextSwipeFragment.
                TextSwipeFragment searchFragment = (TextSwipeFragment) ((FragmentMenuCallback) ((BroadcastTask) owner).callback).fragment;
                searchFragment.disposables.add(disposable);
                break;
            case 7:
                ((SongFragment) owner).disposables.add(disposable);
                break;
            case 8:
                ((TestamentsFragment) owner).disposables.add(disposable);
                break;
            default:
                ((TitlesFragment) owner).disposables.add(disposable);
                break;
        }
    }

    /**
     * Handles list results for kinds 0, 6 and 7; kind 7 reaches the default branch.
     */
    public final void applyResults(ArrayList arrayList) {
        switch (kind) {
            case 0: {
                ShareActivity shareActivity = (ShareActivity) owner;
                shareActivity.verseTexts = arrayList;
                // Header text is the book name from AppUtils, then two spaces, then the chapter
                // number; chapter 3 gives the name followed by "  3".
                String str = AppUtils.getBookName(shareActivity.bookName) + "  " + shareActivity.chapterNumber;
                VerseShareAdapter verseShareAdapter = shareActivity.verseAdapter;
                ArrayList arrayList2 = shareActivity.verseTexts;
                ArrayList arrayList3 = shareActivity.selectedIndices;
                // All adapter fields are set before notifyDataSetChanged, so the redraw sees the
                // new verses, selection and title together.
                verseShareAdapter.nightMode = shareActivity.dayMode;
                verseShareAdapter.verseTitles = arrayList2;
                verseShareAdapter.selectedVerses = arrayList3;
                verseShareAdapter.emptyTitle = str;
                verseShareAdapter.notifyDataSetChanged();
                // A 75 ms main-thread timer runs ActivityResultHandler mode 3 after the adapter
                // update. Its Disposable joins the activity's composite.
                Completable timer = Completable.timer(75L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                ActivityResultHandler activityResultHandler = new ActivityResultHandler(shareActivity, 3);
                Disposable observer = timer.subscribe(activityResultHandler);
                shareActivity.disposables.add(observer);
                break;
            }
            case 6: {
                TextSwipeFragment searchFragment = (TextSwipeFragment) ((FragmentMenuCallback) ((BroadcastTask) owner).callback).fragment;
                try {
                    // The progress bar is hidden in a try of its own, so a failure there does not
                    // skip the result handling below. 8 is View.GONE.
                    if (searchFragment.rootView != null) {
                        searchFragment.progressBar.setVisibility(8);
                    }
                } catch (Exception exception) {
                }
                // Any exception in this block is ignored, and the steps after it are skipped.
                try {
                    // Clearing the composite disposes every subscription it holds, this one's
                    // included, before the results are shown.
                    searchFragment.disposables.clear();
                    // A result of size 0 or 1 counts as nothing found. For example, a one-item
                    // list is emptied and the empty layout is made visible (0), while two or more
                    // items are displayed.
                    if (arrayList == null || arrayList.size() <= 1) {
                        if (arrayList != null) {
                            arrayList.clear();
                        }
                        searchFragment.searchText.setText(R.string.nothing_found);
                        searchFragment.emptyLayout.setVisibility(0);
                    } else {
                        searchFragment.searchText.setText("");
                        searchFragment.emptyLayout.setVisibility(8);
                        Drawable themeBackground = AppUtils.getThemeBackground(true);
                        searchFragment.focusLayout.setBackground(themeBackground);
                    }
                    SearchViewModel searchViewModel = searchFragment.viewModel;
                    // The old result is dropped and books replaced, so showBooks renders from the
                    // new list, which may be empty or null.
                    searchViewModel.result = null;
                    searchViewModel.books = arrayList;
                    searchFragment.showBooks();
                } catch (Exception exception) {
                }
                break;
            }
            default: {
                // First entry holds the "loaded" flag, second the records
                boolean loaded = ((String) ((ArrayList) arrayList.get(0)).get(0)).equals("true");
                SongFragment songFragment = (SongFragment) owner;
                BookmarkRecord bookmarkRecord = songFragment.viewModel;
                ArrayList records = (ArrayList) arrayList.get(1);
                if (records != null) {
                    bookmarkRecord.records = records;
                    bookmarkRecord.loaded = loaded;
                } else {
                    bookmarkRecord.records = new ArrayList<>();
                    bookmarkRecord.loaded = false;
                }
                // showSongs always receives a non-null list here.
                songFragment.showSongs(songFragment.viewModel.records);
                break;
            }
        }
    }

    /**
     * Handles list results for kinds 1, 3, 4, 5, 8 and anything from 9 up. Each branch casts owner
     * to its own screen.
     */
    public final void updateItems(List list) {
        switch (kind) {
            case 1: {
                ChaptersDialogFragment chaptersDialogFragment = (ChaptersDialogFragment) owner;
                // Any exception in this branch is ignored and leaves the dialog as it was.
                try {
                    View rootView = chaptersDialogFragment.rootView;
                    if (rootView != null) {
                        if (rootView != null) {
                            try {
                                chaptersDialogFragment.progressBar.setVisibility(8);
                            } catch (Exception exception) {
                            }
                        }
                        chaptersDialogFragment.updateChapterCount(list.size());
                        (chaptersDialogFragment.selectedChapters = new ArrayList<>()).addAll(list);
                        chaptersDialogFragment.chaptersAdapter.setData(chaptersDialogFragment.totalChapters, list, false);
                        // Scrolls to the current chapter once the list is drawn
                        if (chaptersDialogFragment.lastReadBook.equals(chaptersDialogFragment.bookName)) {
                            CompositeDisposable disposables = chaptersDialogFragment.disposables;
                            Completable timer = Completable.timer(75L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            MultiTaskHandler handler = new MultiTaskHandler(9, chaptersDialogFragment);
                            Disposable observer = timer.subscribe(handler);
                            disposables.add(observer);
                        }
                    }
                } catch (Exception exception) {
                }
                break;
            }
            case 3: {
                HymnBookFragment hymnBookFragment = (HymnBookFragment) owner;
                HymnBookViewModel hymnBookViewModel = hymnBookFragment.viewModel;
                // Index 0 holds the hymns and index 1 the filtered list. A null at either index is
                // replaced by an empty list, so the view model never holds null.
                List list2 = (List) list.get(0);
                if (list2 == null) {
                    list2 = new ArrayList<>();
                }
                hymnBookViewModel.hymns = list2;
                HymnBookViewModel hymnBookViewModel2 = hymnBookFragment.viewModel;
                List list3 = (List) list.get(1);
                if (list3 == null) {
                    list3 = new ArrayList<>();
                }
                hymnBookViewModel2.filtered = list3;
                hymnBookFragment.showHymnsDelayed(hymnBookFragment.rootView);
                break;
            }
            case 4: {
                NotesAndFavoritesFragment notesAndFavoritesFragment = (NotesAndFavoritesFragment) owner;
                String string = MyApplication.appContext.getString(R.string.drawer_menu_item_notes_and_favorites);
                SpannableString title = notesAndFavoritesFragment.accentSpan(string);
                // Without an attached activity, a short toast appears instead of the dialog.
                if (AppUtils.getActivityRef(notesAndFavoritesFragment).get() == null) {
                    Context context = MyApplication.appContext;
                    Toast.makeText(context, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder((Context) AppUtils.getActivityRef(notesAndFavoritesFragment).get());
                    builder.setTitle(title);
                    int total = 0;
                    // total sums the items across all folders for the first entry; folders of 2
                    // and 3 items give all => 5.
                    for (int i = 0; i < list.size(); i++) {
                        total += ((FolderWithItems) list.get(i)).items.size();
                    }
                    // Entry 0 is "all"; each folder follows shifted by one
                    SpannableString[] entries = new SpannableString[list.size() + 1];
                    entries[0] = NotesAndFavoritesFragment.styleBlack(notesAndFavoritesFragment, MyApplication.appContext.getString(R.string.all) + " => " + total);
                    // checkedItem stays 0, the all entry, unless selectedCategory equals a folder
                    // name. The last matching folder wins, and a match at list index 1 checks
                    // entry 2.
                    int checkedItem = 0;
                    for (int i = 0; i < list.size(); i++) {
                        entries[i + 1] = NotesAndFavoritesFragment.styleBlack(notesAndFavoritesFragment, ((FolderWithItems) list.get(i)).folder.name + " => " + ((FolderWithItems) list.get(i)).items.size());
                        String selectedFolder = notesAndFavoritesFragment.selectedCategory;
                        if (selectedFolder != null && selectedFolder.equals(((FolderWithItems) list.get(i)).folder.name)) {
                            checkedItem = i + 1;
                        }
                    }
                    // The click listener gets this observer, the preselected index and the folder
                    // list, with mode 1.
                    builder.setSingleChoiceItems(entries, checkedItem, new ListDialogClickListener(this, checkedItem, list, 1));
                    Dialog dialog = builder.create();
                    dialog.setOnDismissListener(new DialogDismissListener(4));
                    dialog.show();
                }
                break;
            }
            case 5: {
                ProgressFragment progressFragment = (ProgressFragment) owner;
                ProgressViewModel progressViewModel = progressFragment.viewModel;
                // A null result becomes an empty list, so the view model never holds null.
                if (list == null) {
                    list = new ArrayList<>();
                }
                progressViewModel.items = list;
                // The adapter is refreshed only when the fragment's view exists. It gets its own
                // copy of the items, and errors during the refresh are ignored.
                if (progressFragment.progressView != null) {
                    try {
                        ProgressAdapter progressAdapter = progressFragment.adapter;
                        List items = progressFragment.viewModel.items;
                        if (items != null) {
                            progressAdapter.readCounts = new ArrayList<>(items);
                        }
                        progressAdapter.notifyDataSetChanged();
                    } catch (Exception exception) {
                    }
                }
                break;
            }
            case 8: {
                TestamentsFragment testamentsFragment = (TestamentsFragment) owner;
                ChapterAdapter2 chapterAdapter = testamentsFragment.adapter;
                ArrayList items = testamentsFragment.items;
                // reversed is passed in as isOldTestament, and the result list becomes readCounts.
                // The items come from the fragment, not the result.
                chapterAdapter.isOldTestament = testamentsFragment.reversed;
                chapterAdapter.items = items;
                chapterAdapter.readCounts = list;
                chapterAdapter.notifyDataSetChanged();
                Completable timer = Completable.timer(75L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                // Unlike the other timers, this handler receives this observer rather than the
                // fragment, after the same 75 ms main-thread delay.
                MultiTaskHandler handler = new MultiTaskHandler(18, this);
                Disposable observer = timer.subscribe(handler);
                testamentsFragment.disposables.add(observer);
                break;
            }
            default: {
                TitlesFragment titlesFragment = (TitlesFragment) owner;
                TitlesViewModel titlesViewModel = titlesFragment.viewModel;
                // A null result becomes an empty list before restoreItems rebuilds the view from
                // the fragment's root view.
                if (list == null) {
                    list = new ArrayList<>();
                }
                titlesViewModel.items = list;
                titlesFragment.restoreItems(titlesFragment.rootView);
                break;
            }
        }
    }

    /**
     * Dispatches by kind. The value's runtime type must match the cast in the chosen branch.
     */
    @Override
    public final void onSuccess(Object value) {
        switch (kind) {
            case 0:
                applyResults((ArrayList) value);
                break;
            case 1:
                updateItems((List) value);
                break;
            case 2:
                Book book = (Book) value;
                AssortedVersesFragment assortedVersesFragment = (AssortedVersesFragment) owner;
                // Kind 2 shows the verse dialog with its title, the book's styled reference, and
                // save and discard buttons. The trailing 1 and the book are passed on to
                // showVerseDialog.
                AssortedVersesFragment.showVerseDialog(assortedVersesFragment, MyApplication.appContext.getString(R.string.dialog_alert_assorted_verse_tittle), AssortedVersesFragment.buildReferenceSpannable(assortedVersesFragment, book), MyApplication.appContext.getString(R.string.dialog_alert_btn_save), MyApplication.appContext.getString(R.string.dialog_alert_btn_discard), 1, book);
                break;
            case 3:
                updateItems((List) value);
                break;
            case 4:
                updateItems((List) value);
                break;
            case 5:
                updateItems((List) value);
                break;
            case 6:
                applyResults((ArrayList) value);
                break;
            case 7:
                applyResults((ArrayList) value);
                break;
            case 8:
                updateItems((List) value);
                break;
            default:
                updateItems((List) value);
                break;
        }
    }

    /**
     * Only kind 2 shows an error dialog, with a single OK button, mode 0 and no book. Every other
     * kind ignores the error.
     */
    @Override
    public final void onError(Throwable throwable) {
        switch (kind) {
            case 2:
                AssortedVersesFragment assortedVersesFragment = (AssortedVersesFragment) owner;
                String title = MyApplication.appContext.getString(R.string.dialog_alert_error_tittle);
                String text = MyApplication.appContext.getString(R.string.dialog_alert_error_text);
                AssortedVersesFragment.showVerseDialog(assortedVersesFragment, title, assortedVersesFragment.styleBody(text), MyApplication.appContext.getString(R.string.dialog_alert_btn_ok), null, 0, null);
                break;
            default:
                break;
        }
    }
}
