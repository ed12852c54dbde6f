package app.verses;

import androidx.annotation.NonNull;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.dialog.OptionSelectListener;
import app.util.AppUtils;

/**
 * One class serves many single-method interfaces. The type given at construction picks the branch
 * in each method, so an instance is only meaningful for the interface whose cases cover its type.
 */
public final class DispatchHandler implements OptionSelectListener, TabLayoutMediator.TabConfigurationStrategy {

    public final int type;

    public DispatchHandler(int type) {
        this.type = type;
    }

    /**
     * Type 1 names the tabs of BibleBooksFragment's pager, in the order of OldNewPagerAdapter's
     * pages: Old Testament, New Testament, then reading progress.
     */
    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        int title;
        switch (position) {
            case 0:
                title = R.string.tab_old_testament;
                break;
            case 1:
                title = R.string.tab_new_testament;
                break;
            default:
                title = R.string.tab_progress;
                break;
        }
        tab.setText(MyApplication.appContext.getString(title));
    }

    @Override
    public void onOptionSelected(Integer res) {
        final int hold = BibleBooksFragment.INITIAL_TAB;
        AppUtils.setBibleVersion(AppUtils.bibleVersionFromIndex(res));
    }
}
