package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import appcore.AppDatabase;

import app.db.tasks.CompletionObserver;
import app.db.tasks.EventObserver;
import app.db.tasks.KeyedCall;
import app.db.tasks.RepositoryCall;
import app.db.tasks.ResultObserver;
import app.db.tasks.TaskObserver;

import app.entities.Bookmark;
import app.entities.FolderEntity;

import app.core.MultiRoleTask;

import app.util.AppUtils;

import app.verses.AssortedVersesFragment;
import app.verses.LyricsFragment;
import app.verses.MarkerFragment;
import app.verses.NotesAndFavoritesFragment;
import app.verses.SavedHymnsFragment;
import app.verses.FolderFragment;

import app.viewmodels.NotesViewModel;

import app.work.MultiRoleStore;

import rxandroid.MainThreadSchedulers;
import rxcore.Deferred;
import rxcore.Scheduler;
import rxops.DeferredCall;
import rxops.ScheduledDeferred;
import rxschedulers.BackgroundSchedulers;

/**
 * One dialog click listener shared by several screens. `action` picks the handler, and `target`
 * must be the type that handler casts to, or the cast throws ClassCastException.
 */
public final class ActionDialogListener implements DialogInterface.OnClickListener
{
    public final int action;

    public final Object target;

    public ActionDialogListener(int index, Object param) {
        this.action = index;
        this.target = param;
    }

    private void on0(DialogInterface dialog, int which) {
        MainActivity activity = (MainActivity) this.target;
        int budget = MainActivity.DEFAULT_INDEX;
        Intent intent = new Intent();
        // Opens this app's details page in system settings, built from its package name.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private void on1(DialogInterface dialog, int which) {
        AssortedVersesFragment param = (AssortedVersesFragment) this.target;
        {
            MultiRoleStore store = param.viewModel.repository;
            // Repository call 4 runs on the IO scheduler, and its result is observed on the main
            // thread.
            ScheduledDeferred scheduled = new DeferredCall(0, new RepositoryCall(4, store)).runOn(BackgroundSchedulers.io);
            new ScheduledDeferred(scheduled, MainThreadSchedulers.mainThread(), 0).subscribe(new EventObserver(2));
        }

    }

    private void on2(DialogInterface dialog, int which) {
        FolderEntity folderEntity = (FolderEntity) this.target;
        int position = FolderFragment.DEFAULT_POSITION;
        // A null folder makes this a no-op.
        if (folderEntity != null) {
            AppDatabase folderRepository = new AppDatabase(24);
            String folderId = folderEntity.id;
            // The folder is removed first, then its id is saved under the default_word key.
            folderRepository.removeFolder(folderId);
            new MultiRoleTask(22).saveKeyValue(MyApplication.appContext.getString(R.string.default_word), folderId);
        }
    }

    private void on3(DialogInterface dialog, int which) {
        FolderFragment dependency = (FolderFragment) this.target;
        {
            AppDatabase repository = dependency.viewModel.repository;
            // Two independent chains start here. Both run on IO and report on the main thread, and
            // neither waits for the other.
            Deferred folderTree = new DeferredCall(0, new RepositoryCall(2, repository));
            Scheduler io = BackgroundSchedulers.io;
            ScheduledDeferred scheduled = folderTree.runOn(io);
            new ScheduledDeferred(scheduled, MainThreadSchedulers.mainThread(), 0).subscribe(new ResultObserver(3));

            MultiRoleTask task = new MultiRoleTask(22);
            String defaultWord = MyApplication.appContext.getString(R.string.default_word);
            KeyedCall call = new KeyedCall(task, defaultWord, 0);
            ScheduledDeferred scheduledCall = new DeferredCall(0, call).runOn(io);
            new ScheduledDeferred(scheduledCall, MainThreadSchedulers.mainThread(), 0).subscribe(new TaskObserver(5));
        }

    }

    private void on4(DialogInterface dialog, int which) {
        LyricsFragment fragment = (LyricsFragment) this.target;
        int index = LyricsFragment.DEFAULT_INDEX;
        String textSizeValue;
        // Index mapping: 0 small, 1 normal, 2 large, 3 x-large, 4 xx-large. Any other index falls
        // back to small.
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
        // The preference is written and the start page redrawn only when the size actually
        // changes. Picking the current size again just dismisses.
        if (!AppUtils.getTextSize().equals(textSizeValue)) {
            SharedPreferences.Editor editor = MyApplication.appContext.getSharedPreferences("com.example.assortedverses.brazil.textSize", 0).edit();
            editor.putString("com.example.assortedverses.brazil.textSize", textSizeValue);
            // apply() updates the in-memory preferences at once and writes to disk later, so the
            // redraw below can read the new size.
            editor.apply();
            fragment.showStartPage();
        }

        // This is the only handler that dismisses explicitly.
        dialog.dismiss();
    }

    private void on5(DialogInterface dialog, int which) {
        MarkerFragment dependency = (MarkerFragment) this.target;
        {
            MultiRoleStore store = dependency.viewModel.repository;
            ScheduledDeferred scheduled = new DeferredCall(0, new RepositoryCall(1, store)).runOn(BackgroundSchedulers.io);
            new ScheduledDeferred(scheduled, MainThreadSchedulers.mainThread(), 0).subscribe(new CompletionObserver(5));
        }

    }
    
    private void on6(DialogInterface dialog, int which) {
        Bookmark bookmark = (Bookmark) this.target;
        int none = MarkerFragment.NONE;
        // A null bookmark is ignored.
        if (bookmark != null) {
            new MultiRoleStore(24).removeById(bookmark.id);
        }
    }
    
    private void on7(DialogInterface dialog, int which) {
        NotesAndFavoritesFragment dependency = (NotesAndFavoritesFragment) this.target;
        {
            String selectedCategory = dependency.selectedCategory;
            NotesViewModel viewModel = dependency.viewModel;
            // With no category selected, deleteAll is called directly. Otherwise a keyed call with
            // the category runs on IO and reports on the main thread.
            if (selectedCategory == null) {
                viewModel.repository.deleteAll();
            } else {
                {
                    MultiRoleTask booksForCategory = viewModel.repository;
                    KeyedCall call = new KeyedCall(booksForCategory, selectedCategory, 2);
                    ScheduledDeferred scheduled = new DeferredCall(0, call).runOn(BackgroundSchedulers.io);
                    new ScheduledDeferred(scheduled, MainThreadSchedulers.mainThread(), 0).subscribe(new TaskObserver(3));
                }

            }

        }

    }

    /**
     * Covers every action above 7 and any negative action. The target must be a
     * SavedHymnsFragment.
     */
    private void onDefault(DialogInterface dialog, int which) {
        SavedHymnsFragment fragment = (SavedHymnsFragment) this.target;
        fragment.viewModel.repository.deleteAll();
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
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
                // Returns rather than breaks. The effect is the same, since nothing follows the
                // switch.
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
            default:
                onDefault(dialog, which);
                break;
        }
    }
}
