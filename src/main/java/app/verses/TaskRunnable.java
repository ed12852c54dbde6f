/*
 * An RxJava Action whose type chooses one of two jobs on a HymnBookFragment. Type 0 sets up the
 * action bar: home and up arrows, plus the hymnal's display name as the title. It also clears the
 * toolbar background and registers a new FragmentMenuCallback with MainActivity. Any other type
 * hides the progress bar and passes the view model's hymns and filtered lists to the adapter.
 */
package app.verses;

import com.fennovo.assortedverses.activities.MainActivity;
import androidx.appcompat.app.ActionBar;

import java.util.Objects;

import app.viewmodels.HymnBookViewModel;
import app.util.AppUtils;

public final class TaskRunnable implements io.reactivex.functions.Action {
    /**
     * 0 selects action bar setup; every other value selects the list update.
     */
    public final int type;
    public final HymnBookFragment owner;

    public TaskRunnable(HymnBookFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        HymnBookFragment owner = this.owner;
        switch (this.type) {
            case 0: {
                // Without a support action bar the whole setup is skipped, including creating and
                // registering the menu callback.
                if (((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar() != null) {
                    ActionBar adManager = ((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar();
                    Objects.requireNonNull(adManager);
                    adManager.setDisplayShowHomeEnabled(true);
                    ActionBar adManager2 = ((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar();
                    Objects.requireNonNull(adManager2);
                    adManager2.setDisplayHomeAsUpEnabled(true);
                    ActionBar adManager3 = ((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar();
                    Objects.requireNonNull(adManager3);
                    adManager3.setTitle(AppUtils.getHymnBookName(owner.hymnBookFile));
                    // An int color of 0 is fully transparent.
                    owner.toolbar.setBackgroundColor(0);
                    // The callback is kept on the owner and then registered, so the owner holds
                    // the same instance that MainActivity has.
                    owner.callback = new FragmentMenuCallback(5, owner);
                    ((MainActivity) AppUtils.getActivityRef(owner).get()).addMenuProvider(owner.callback);
                }
                return;
            }
            default: {
                try {
                    // 8 is View.GONE; any exception from hiding the bar is swallowed so the
                    // adapter update below still happens.
                    if (owner.rootView != null) {
                        owner.progressBar.setVisibility(8);
                    }
                } catch (Exception e) {
                    // ignored
                }
                HymnBookViewModel viewModel = owner.viewModel;
                // Both lists are passed as the view model currently holds them.
                owner.adapter.setData(viewModel.hymns, viewModel.filtered);
                return;
            }
        }
    }
}
