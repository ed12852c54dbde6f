/*
 * Handles two clicks on the notes and favorites screen. Type 0 resets the search and moves the
 * list filter one step through a fixed cycle: all verses to newest, newest to old testament, old
 * testament to new testament, and new testament back to all. Each step updates currentVerse, the
 * header count and the shown list. Any other type clears the search, disposes pending
 * subscriptions and reloads through a background task whose result reaches ResultObserver type 4
 * on the main thread.
 */
package app.verses;

import android.view.View;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.listeners.ResultObserver;

public final class FilterClickListener implements View.OnClickListener {

    public final int type;
    public final NotesAndFavoritesFragment owner;

    public FilterClickListener(NotesAndFavoritesFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Stays 0 only on the new-testament branch, so that step selects list 0, all verses.
        int listType = 0;
        switch (type) {
            case 0:
                owner.searchQuery = "";
                owner.adapter.query = "";
                owner.isLoading = true;
                owner.searchView.setQuery("", false);
                owner.adapter.hideKeyboard();
                if (owner.focusLayout != null)
                    owner.focusLayout.requestFocus();
                // The next step is read from the header text now shown; for example, a header
                // containing the all_verses string moves to the newest list with currentVerse 1.
                if (owner.orderByView.getText().toString().contains(MyApplication.appContext.getString(R.string.all_verses))) {
                    owner.currentVerse = 1;
                    owner.showHeader(MyApplication.appContext.getString(R.string.newest_verses), owner.firstTypeItems.size());
                    owner.selectList(1);
                } else {
                    String header;
                    List list;
                    if (owner.orderByView.getText().toString().contains(MyApplication.appContext.getString(R.string.newest_verses))) {
                        listType = 2;
                        owner.currentVerse = 2;
                        header = MyApplication.appContext.getString(R.string.old_testament_verses);
                        list = owner.secondTypeItems;
                    } else if (owner.orderByView.getText().toString().contains(MyApplication.appContext.getString(R.string.old_testament_verses))) {
                        listType = 3;
                        owner.currentVerse = 3;
                        header = MyApplication.appContext.getString(R.string.new_testament_verses);
                        list = owner.thirdTypeItems;
                    } else {
                        // Header text that matches none of the four strings leaves the filter
                        // unchanged, though the search fields were already reset above.
                        if (!owner.orderByView.getText().toString().contains(MyApplication.appContext.getString(R.string.new_testament_verses))) {
                            return;
                        }
                        owner.currentVerse = 0;
                        header = MyApplication.appContext.getString(R.string.all_verses);
                        list = owner.allItems;
                    }
                    owner.showHeader(header, list.size());
                    owner.selectList(listType);
                }
                break;
            default:
                owner.clearSearch();
                owner.disposables.clear();
                // The callable runs on the io scheduler, and observeOn hands its result to the
                // main thread, where ResultObserver receives it.
                Single task = Single.fromCallable(new BackgroundTask(1)).subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                task.observeOn(scheduler).subscribe(new ResultObserver(4, owner));
                break;
        }
    }
}
