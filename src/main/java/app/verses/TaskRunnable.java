package app.verses;

import com.fennovo.assortedverses.activities.MainActivity;
import com.google.android.gms.internal.ads.jn1;

import java.util.Objects;

import a4.HymnViewModel;
import app.util.AppUtils;

/**
 * Callback for a HymnBookFragment. Type 0 sets up the title and menu callback. Every other type
 * shows the loaded hymns.
 */
public final class TaskRunnable implements a9.Callback {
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
                // When getAdManager returns null, nothing in this case runs, including registering
                // the menu callback.
                if (((MainActivity) AppUtils.getActivityRef(owner).get()).getAdManager() != null) {
                    jn1 adManager = ((MainActivity) AppUtils.getActivityRef(owner).get()).getAdManager();
                    Objects.requireNonNull(adManager);
                    adManager.U();
                    jn1 adManager2 = ((MainActivity) AppUtils.getActivityRef(owner).get()).getAdManager();
                    Objects.requireNonNull(adManager2);
                    adManager2.V();
                    jn1 adManager3 = ((MainActivity) AppUtils.getActivityRef(owner).get()).getAdManager();
                    Objects.requireNonNull(adManager3);
                    adManager3.c0(AppUtils.getHymnBookName(owner.hymnBookFile));
                    // 0 makes the background fully transparent.
                    owner.focusLayout.setBackgroundColor(0);
                    owner.callback = new FragmentMenuCallback(5, owner);
                    ((MainActivity) AppUtils.getActivityRef(owner).get()).addCallback(owner.callback);
                }
                return;
            }
            default: {
                // Any exception while hiding the progress bar is swallowed, so the adapter still
                // receives the data.
                try {
                    if (owner.pendingLoad != null) {
                        // 8 is View.GONE.
                        owner.progressBar.setVisibility(8);
                    }
                } catch (Exception e) {
                    // ignored
                }
                HymnViewModel viewModel = owner.viewModel;
                owner.adapter.setData(viewModel.hymns, viewModel.filtered);
                return;
            }
        }
    }
}
