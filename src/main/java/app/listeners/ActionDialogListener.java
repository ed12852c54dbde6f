/*
 * Handles a click on a dialog button by running one of nine branches. The integer action given at
 * construction picks the branch, and the type of the target object depends on that action. Several
 * branches start repository work as an RxJava Completable that runs on the io scheduler and
 * reports to a VerseObserver on the Android main thread, so the click returns before that work
 * ends. Other branches call repository methods directly on the click thread, open the system
 * app-details screen, or store a text-size preference. Each branch casts the target, so the caller
 * must pair every action with the matching target type.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import support.DaoHolder;

import app.db.tasks.DatabaseTask;
import app.db.tasks.DeleteBookmarkTask;
import app.db.tasks.VerseObserver;

import models.Bookmark;
import models.FolderEntity;

import app.core.MultiRoleTask;

import app.util.AppUtils;

import app.verses.AssortedVersesFragment;
import app.verses.LyricsFragment;
import app.verses.MarkerFragment;
import app.verses.NotesAndFavoritesFragment;
import app.verses.SavedHymnsFragment;
import app.verses.FolderFragment;

import viewmodels.NotesAndFavoritesViewModel;

import app.work.BroadcastTask;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ActionDialogListener implements DialogInterface.OnClickListener
{
    /**
     * Selects the branch in onClick: 0 to 7 each have their own handler, and every other value
     * falls to the saved-hymns handler.
     */
    public final int action;

    /**
     * Cast to a different type per action: an activity, a fragment, a folder entity or a bookmark.
     * Only actions 2 and 6 check it for null.
     */
    public final Object target;

    public ActionDialogListener(int index, Object param) {
        this.action = index;
        this.target = param;
    }

    /**
     * The package-scheme URI built from the activity's own package name tells the settings action
     * which app to show.
     */
    private void on0(DialogInterface dialog, int which) {
        MainActivity activity = (MainActivity) this.target;
        int budget = MainActivity.DEFAULT_INDEX;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private void on1(DialogInterface dialog, int which) {
        AssortedVersesFragment param = (AssortedVersesFragment) this.target;
        {
            BroadcastTask store = param.viewModel.repository;
            // fromCallable defers the task until subscription, and subscribeOn(io) moves that call
            // off the click thread.
            Completable scheduled = Completable.fromCallable(new DatabaseTask(4, store)).subscribeOn(Schedulers.io());
            // Completion or error is delivered on the main thread, so the observer's callbacks run
            // on the UI thread.
            scheduled.observeOn(AndroidSchedulers.mainThread()).subscribe(new VerseObserver(2));
        }

    }

    private void on2(DialogInterface dialog, int which) {
        FolderEntity folderEntity = (FolderEntity) this.target;
        int position = FolderFragment.DEFAULT_POSITION;
        // A null folder skips both steps below.
        if (folderEntity != null) {
            DaoHolder folderRepository = new DaoHolder(24);
            String folderId = folderEntity.name;
            folderRepository.removeFolder(folderId);
            // Runs only after removeFolder returns. It passes the default_word string resource and
            // the removed folder's name to saveKeyValue.
            new MultiRoleTask(22).saveKeyValue(MyApplication.appContext.getString(R.string.default_word), folderId);
        }
    }

    private void on3(DialogInterface dialog, int which) {
        FolderFragment dependency = (FolderFragment) this.target;
        {
            DaoHolder repository = dependency.viewModel.repository;
            Completable folderTree = Completable.fromCallable(new DatabaseTask(2, repository));
            Scheduler io = Schedulers.io();
            Completable scheduled = folderTree.subscribeOn(io);
            scheduled.observeOn(AndroidSchedulers.mainThread()).subscribe(new VerseObserver(3));

            // The two Completables are subscribed independently on the io pool, so neither waits
            // for the other and their observers may fire in either order.
            MultiRoleTask task = new MultiRoleTask(22);
            String defaultWord = MyApplication.appContext.getString(R.string.default_word);
            // The third argument is 0 here, while on7 passes 2 to the same class together with a
            // category name.
            DeleteBookmarkTask call = new DeleteBookmarkTask(task, defaultWord, 0);
            Completable scheduledCall = Completable.fromCallable(call).subscribeOn(io);
            scheduledCall.observeOn(AndroidSchedulers.mainThread()).subscribe(new VerseObserver(5));
        }

    }

    /**
     * Maps the chosen list item to a text-size name: 0 small, 1 normal, 2 large, 3 x-large, 4
     * xx-large, and any other index small. For example, which = 3 fails the tests for 0, 1 and 2
     * and lands on x-large.
     */
    private void on4(DialogInterface dialog, int which) {
        LyricsFragment fragment = (LyricsFragment) this.target;
        int index = LyricsFragment.NONE;
        String textSizeValue;
        if (which != 0) {
            if (which == 1) {
                textSizeValue = "normal";
            } else if (which == 2) {
                textSizeValue = "large";
            } else if (which != 3) {
                if (which == 4) {
                    textSizeValue = "xx-large";
                } else textSizeValue = "small";
            } else textSizeValue = "x-large";
        } else textSizeValue = "small";
        // Writes and redraws only when the choice differs from the stored size, so picking the
        // current size just closes the dialog.
        if (!AppUtils.getTextSize().equals(textSizeValue)) {
            // The same string serves as both the preferences file name and the key. apply()
            // updates the in-memory preferences at once and writes the file in the background.
            SharedPreferences.Editor editor = MyApplication.appContext.getSharedPreferences("com.example.assortedverses.brazil.textSize", 0).edit();
            editor.putString("com.example.assortedverses.brazil.textSize", textSizeValue);
            editor.apply();
            fragment.showStartPage();
        }

        // Closes the dialog whatever was chosen, including when nothing changed.
        dialog.dismiss();
    }

    private void on5(DialogInterface dialog, int which) {
        MarkerFragment dependency = (MarkerFragment) this.target;
        {
            BroadcastTask store = dependency.ViewModel.repository;
            Completable scheduled = Completable.fromCallable(new DatabaseTask(1, store)).subscribeOn(Schedulers.io());
            scheduled.observeOn(AndroidSchedulers.mainThread()).subscribe(new VerseObserver(5));
        }

    }
    
    private void on6(DialogInterface dialog, int which) {
        Bookmark bookmark = (Bookmark) this.target;
        int none = MarkerFragment.NONE;
        // A null bookmark is ignored. Otherwise removal by the bookmark's name runs synchronously
        // on the click thread through a new BroadcastTask.
        if (bookmark != null) {
            new BroadcastTask(24).removeById(bookmark.name);
        }
    }
    
    private void on7(DialogInterface dialog, int which) {
        NotesAndFavoritesFragment dependency = (NotesAndFavoritesFragment) this.target;
        {
            String selectedCategory = dependency.selectedCategory;
            NotesAndFavoritesViewModel viewModel = dependency.viewModel;
            // With no selected category the whole repository sync is scheduled, instead of running
            // DeleteBookmarkTask for one category.
            if (selectedCategory == null) {
                viewModel.repository.scheduleSync();
            } else {
                {
                    MultiRoleTask booksForCategory = viewModel.repository;
                    DeleteBookmarkTask call = new DeleteBookmarkTask(booksForCategory, selectedCategory, 2);
                    Completable scheduled = Completable.fromCallable(call).subscribeOn(Schedulers.io());
                    scheduled.observeOn(AndroidSchedulers.mainThread()).subscribe(new VerseObserver(3));
                }

            }

        }

    }

    private void onDefault(DialogInterface dialog, int which) {
        SavedHymnsFragment fragment = (SavedHymnsFragment) this.target;
        fragment.viewModel.repository.scheduleSync();
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each action pairs with one target type, and a mismatched target throws
        // ClassCastException in that branch's cast.
        switch (this.action) {
            case 0:
                on0(dialog, which);
                break;
            case 1:
                this.on1(dialog, which);
                break;
            case 2:
                on2(dialog, which);
                break;
            case 3:
                on3(dialog, which);
                break;
            case 4:
                on4(dialog, which);
                return;
            case 5:
                on5(dialog, which);
                break;
            case 6:
                on6(dialog, which);
                break;
            case 7:
                on7(dialog, which);
                break;
            // Any action outside 0 to 7, including negatives, lands here.
            default:
                onDefault(dialog, which);
                break;
        }
    }
}
