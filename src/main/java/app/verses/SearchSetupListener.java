/*
 * Serves a TextSwipeFragment in two roles. As an Rx Action, run sets up the activity's action bar
 * and the fragment's toolbar for search and installs a menu provider. As an option listener, it
 * turns a chosen index into a Bible version and saves it.
 */
package app.verses;

import android.graphics.Color;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.Objects;

import app.util.AppUtils;
import io.reactivex.functions.Action;
import app.dialog.OptionSelectListener;

public final class SearchSetupListener implements Action, OptionSelectListener {
    public final TextSwipeFragment reader;

    public SearchSetupListener(TextSwipeFragment self) {
        this.reader = self;
    }

    @Override
    public void run() {
        TextSwipeFragment self = this.reader;
        // Stops when the activity has no support action bar, in which case no menu provider is
        // added either.
        if (((MainActivity) AppUtils.getActivityRef(self).get()).getSupportActionBar() == null) return;

        Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(self).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
        Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(self).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(self).get()).getSupportActionBar()).setTitle(MyApplication.instance.getString(R.string.search));
        self.toolbar.setBackgroundColor(Color.TRANSPARENT);

        // The provider is kept in the fragment's callback field because removeMenuProvider needs
        // the same instance that was added.
        self.callback = new FragmentMenuCallback(12, self);
        ((MainActivity) AppUtils.getActivityRef(self).get()).addMenuProvider(self.callback);
    }

    @Override
    public void onOptionSelected(Integer item) {
        TextSwipeFragment self = this.reader;
        // The chosen version is stored both in the fragment's query and in the app-wide setting.
        self.query = AppUtils.bibleVersionFromIndex(item);
        AppUtils.setBibleVersion(self.query);
    }
}
