package app.work;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.adapters.MarkerAdapter;
import app.db.tasks.BookmarkLookupTask;
import app.db.tasks.DeleteByNameTask;
import app.db.tasks.VerseObserver;
import app.listeners.ResultObserver;
import app.model.Book;
import app.persistence.BookmarkDao;
import app.persistence.ChaptersDao;
import app.verses.FragmentMenuCallback;
import app.verses.MarkerFragment;
import app.verses.PersonalizationFragment;
import app.verses.TextSwipeFragment;
import app.verses.VerseLoader;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.dataPersistence.RoomDatabase;
import com.fennovo.assortedverses.utils.MyApplication;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import models.Bookmark;

/**
 * One object with several roles, chosen by kind:
 * 23 holds the ShareActivity whose colours the colour picker sets (field activity);
 * 24 is the bookmarks repository (dao = BookmarkDao);
 * 25 is the drawn-verses repository of the home list (dao = ChaptersDao);
 * 26 filters the marker list and 28 runs the Bible search, as the SearchView listener of the
 * FragmentMenuCallback in callback;
 * 27 receives the error of the access-code request of the PersonalizationFragment in callback.
 * The repository methods run on the io scheduler, so they may be called from the main thread.
 */
public final class BroadcastTask implements SearchView.OnQueryTextListener, Consumer<Throwable> {
    public final int kind;
    public Object dao;
    public Object activity;
    public Object callback;

    public BroadcastTask(int kind) {
        this.kind = kind;
        RoomDatabase database = RoomDatabase.getInstance(MyApplication.instance);
        // Kind 24 reads and writes Marcadores_Table; kind 25 Versiculos_Sortidos_Table.
        if (kind == 24) {
            this.dao = database.getBookmarksDao();
        } else {
            this.dao = database.getChaptersDao();
        }
    }

    public BroadcastTask(int kind, Object target) {
        this.kind = kind;
        if (kind == 23) {
            this.activity = target;
        } else {
            this.callback = target;
        }
    }

    /**
     * Stores the bookmark under its name: a bookmark of the same name is replaced, so picking an
     * existing bookmark moves it to the new verse. Both steps run in one transaction.
     */
    public final void saveBookmark(Bookmark bookmark) {
        BookmarkDao bookmarkDao = (BookmarkDao) dao;
        Completable.fromAction(() -> bookmarkDao.database.runInTransaction(() -> {
            new DeleteByNameTask(this, bookmark.name, 0).call();
            new BookmarkLookupTask(this, bookmark, 1).call();
        })).subscribeOn(Schedulers.io()).subscribe(new VerseObserver(0));
    }

    // Deletes the bookmark with this name (the key of Marcadores_Table).
    public final void removeById(String name) {
        Completable.fromCallable(new DeleteByNameTask(this, name, 0)).subscribeOn(Schedulers.io()).subscribe(new VerseObserver(0));
    }

    // Adds a drawn verse (or a pushed message) to the home list; the row gets the next id.
    public final void update(Book book) {
        ChaptersDao chaptersDao = (ChaptersDao) dao;
        Completable.fromAction(() -> chaptersDao.insert(book)).subscribeOn(Schedulers.io()).subscribe(new VerseObserver(0));
    }

    /**
     * Kind 28 searches the Bible version kept in the search screen's query field for the submitted
     * text; ResultObserver 6 shows the books with matches. The progress bar shows until then.
     */
    @Override
    public final boolean onQueryTextSubmit(String text) {
        if (kind != 28) {
            return onQueryTextChange(text);
        }
        TextSwipeFragment fragment = (TextSwipeFragment) ((FragmentMenuCallback) callback).fragment;
        String term = text.trim();
        fragment.viewModel.query = term;
        fragment.searchAdapter.query = term;
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.searchView.clearFocus();
        Single.fromCallable(new VerseLoader(0, fragment.query, term)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver(6, this));
        return true;
    }

    /**
     * Kind 26 narrows the marker list to the markers matching the text, as it is typed. The search
     * screen (28) waits for the submit.
     */
    @Override
    public final boolean onQueryTextChange(String text) {
        if (kind == 26) {
            MarkerAdapter adapter = ((MarkerFragment) ((FragmentMenuCallback) callback).fragment).adapter;
            adapter.getFilter().filter(text);
        }
        return false;
    }

    // Kind 27: the access-code request failed; the form is shown again with an error message.
    @Override
    public final void accept(Throwable throwable) {
        PersonalizationFragment fragment = (PersonalizationFragment) callback;
        fragment.updateMessageText();
        fragment.messageText.setText(MyApplication.context.getString(R.string.dialog_alert_error_text));
        fragment.setFormEnabled(true);
    }
}
