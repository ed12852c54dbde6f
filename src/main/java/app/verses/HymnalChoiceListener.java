/*
 * Handles a pick in the hymnal choice dialog. It closes the dialog and ignores a pick equal to the
 * current one. Otherwise it maps the index to a hymnal XML file name and stores it on the owning
 * HymnBookFragment and through AppUtils. It then retitles the action bar, empties the adapter and
 * view model lists, disposes the owner's subscriptions and calls loadHymnBook.
 */
package app.verses;

import android.content.DialogInterface;

import com.fennovo.assortedverses.activities.MainActivity;
import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.Objects;

import app.viewmodels.HymnBookViewModel;
import app.util.AppUtils;

public final class HymnalChoiceListener implements DialogInterface.OnClickListener {
    public final HymnBookFragment owner;
    /**
     * Index that was checked when the dialog opened, compared against the clicked index.
     */
    public final int checkedIndex;

    public HymnalChoiceListener(HymnBookFragment owner, int checkedIndex) {
        this.owner = owner;
        this.checkedIndex = checkedIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int selectedIndex) {
        dialogInterface.dismiss();
        // Picking the entry that is already checked closes the dialog without reloading anything.
        if (checkedIndex == selectedIndex) return;
        // Indices 1 to 4 each select their own file, while 0 and any other index keep this
        // starting name; for example index 3 gives "novoCantico.xml".
        String string = "harpaCrista.xml";
        if (selectedIndex != 0) {
            if (selectedIndex != 1) {
                if (selectedIndex != 2) {
                    if (selectedIndex != 3) {
                        if (selectedIndex != 4) {
                            string = "harpaCrista.xml";
                        } else {
                            string = "hinarioEvangelico.xml";
                        }
                    } else {
                        string = "novoCantico.xml";
                    }
                } else {
                    string = "cultoCristao.xml";
                }
            } else {
                string = "cantorCristao.xml";
            }
        }
        owner.hymnBookFile = string;
        AppUtils.setHymnBook(owner.hymnBookFile);
        if (((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar() != null) {
            ActionBar adManager = ((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar();
            Objects.requireNonNull(adManager);
            adManager.setTitle(AppUtils.getHymnBookName(owner.hymnBookFile));
        }
        // Emptying the adapter and the view model's lists first means the old book's entries are
        // gone before the new one loads.
        owner.adapter.setData(new ArrayList(), new ArrayList());
        HymnBookViewModel hymnViewModel = owner.viewModel;
        hymnViewModel.hymns = new ArrayList();
        owner.viewModel.filtered = null;
        // Disposing the owner's subscriptions here, before loadHymnBook, ends any work still
        // registered from the previous book.
        owner.disposables.clear();
        owner.loadHymnBook();
    }
}
