/*
 * Serves as the click handler for two different list dialogs, chosen by the action code given at
 * construction. Action 0 acts on a Book from AssortedVersesFragment: index 1 updates it through
 * the repository, and index 2 runs a RepositoryTask with code 8 and the book id on the io
 * scheduler. Any other action is the category picker of NotesAndFavoritesFragment. That branch
 * stores the chosen folder name as the filter, pushes it to the view model, retitles the toolbar
 * and clears the fragment's pending subscriptions.
 */
package app.verses;

import android.content.DialogInterface;
import android.widget.TextView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.List;

import app.work.BroadcastTask;
import app.db.tasks.VerseObserver;
import app.util.AppUtils;
import models.FolderWithItems;
import app.model.Book;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import tasks.RepositoryTask;
import app.listeners.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import viewmodels.VerseViewModel;

public final class ListDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object owner;
    /**
     * In action 0 this stored index, not the clicked one, selects update or task; in the picker
     * branch it is the currently selected entry, compared with the click.
     */
    public final int which;
    public final Object data;

    public ListDialogClickListener(Object object, int which2, Object object2, int action2) {
        this.action = action2;
        this.owner = object;
        this.which = which2;
        this.data = object2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which2) {
        int i = this.action;
        int i2 = this.which;
        Object obj = this.data;
        Object obj2 = this.owner;
        switch (i) {
            case 0: {
                AssortedVersesFragment fragment = (AssortedVersesFragment) obj2;
                Book entry = (Book) obj;
                if (i2 == 1 && entry != null) {
                    fragment.viewModel.repository.update(entry);
                }
                if (i2 == 2 && entry != null) {
                    VerseViewModel viewModel = fragment.viewModel;
                    Long id = entry.id;
                    BroadcastTask repository = viewModel.repository;
                    // fromCallable defers the task until subscription, and subscribeOn moves that
                    // work onto an io thread.
                    RepositoryTask task = new RepositoryTask(repository, 8, id);
                    Completable background = Completable.fromCallable(task).subscribeOn(Schedulers.io());
                    Scheduler mainThread = AndroidSchedulers.mainThread();
                    // the result is delivered on the main thread
                    background.observeOn(mainThread).subscribe(new VerseObserver(1));
                }
                return;
            }
            default: {
                ResultObserver picker = (ResultObserver) obj2;
                List list = (List) obj;
                dialog.dismiss();
                // Tapping the entry that is already selected only dismisses the dialog and leaves
                // the filter unchanged.
                if (i2 != which2) {
                    NotesAndFavoritesFragment fragment = (NotesAndFavoritesFragment) picker.owner;
                    String category;
                    // entry 0 stands for all categories
                    if (which2 == 0) {
                        category = null;
                    } else {
                        // Entries after 0 are shifted by one into the folder list, so clicking
                        // entry 3 takes the name of list.get(2).
                        category = ((FolderWithItems) list.get(which2 - 1)).folder.name;
                    }
                    fragment.selectedCategory = category;
                    // Setting categoryFilter is what makes the view model reload; selectedCategory
                    // alone only keeps the value for the title and saved state.
                    fragment.viewModel.categoryFilter.setValue(category);
                    TextView title = (TextView) ((MainActivity) AppUtils.getActivityRef(fragment.fragmentSelf).get())
                            .findViewById(R.id.toolbar_title);
                    String selected = fragment.selectedCategory;
                    title.setText(selected == null ? MyApplication.appContext.getString(R.string.all) : selected);
                    // Clearing the fragment's disposables cancels subscriptions still tied to the
                    // previous category.
                    fragment.disposables.clear();
                }
                return;
            }
        }
    }
}
