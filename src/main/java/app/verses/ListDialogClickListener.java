package app.verses;

import android.content.DialogInterface;
import android.widget.TextView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.List;

import data.EntryRepository;
import dialogs.CategoryPicker;
import app.util.AppUtils;
import models.CategoryItem;
import models.VerseEntry;
import operators.ActionCompletable;
import operators.ScheduledCompletable;
import reactive.TaskScheduler;
import schedulers.SchedulerPool;
import tasks.RepositoryTask;
import app.listeners.ResultObserver;
import uithread.UiSchedulers;
import viewmodels.AssortedVersesViewModel;

public final class ListDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object owner;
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
                VerseEntry entry = (VerseEntry) obj;
                if (i2 == 1 && entry != null) {
                    fragment.viewModel.repository.update(entry);
                }
                if (i2 == 2 && entry != null) {
                    AssortedVersesViewModel viewModel = fragment.viewModel;
                    Long id = entry.id;
                    EntryRepository repository = viewModel.repository;
                    RepositoryTask task = new RepositoryTask(repository, 8, id);
                    ScheduledCompletable background = new ActionCompletable(0, task).subscribeOn(SchedulerPool.background);
                    TaskScheduler mainThread = UiSchedulers.main();
                    // the result is delivered on the main thread
                    new ScheduledCompletable(background, mainThread, 0).subscribe(new ResultObserver(1));
                }
                return;
            }
            default: {
                CategoryPicker picker = (CategoryPicker) obj2;
                List list = (List) obj;
                dialog.dismiss();
                if (i2 != which2) {
                    NotesAndFavoritesFragment fragment = (NotesAndFavoritesFragment) picker.host;
                    String category;
                    // entry 0 stands for all categories
                    if (which2 == 0) {
                        category = null;
                    } else {
                        category = ((CategoryItem) list.get(which2 - 1)).category.name;
                    }
                    fragment.selectedCategory = category;
                    fragment.viewModel.categoryFilter.apply(category);
                    TextView title = (TextView) ((MainActivity) AppUtils.getActivityRef(fragment.fragmentSelf).get())
                            .findViewById(R.id.toolbar_title);
                    String selected = fragment.selectedCategory;
                    title.setText(selected == null ? MyApplication.appContext.getString(R.string.all) : selected);
                    fragment.disposables.clear();
                }
                return;
            }
        }
    }
}
