package app.verses;

import android.graphics.Color;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.Objects;

import app.util.AppUtils;
import functions.Action;
import listeners.OptionSelectedListener;

/**
 * One object with two roles for a SearchFragment: run sets up the ad view and the toolbar, and
 * onOptionSelected stores the chosen version.
 */
public final class SearchSetupListener implements Action, OptionSelectedListener {
    public final SearchFragment reader;

    public SearchSetupListener(SearchFragment self) {
        this.reader = self;
    }

    @Override
    public void run() {
        SearchFragment self = this.reader;
        // Without the ad view nothing below runs, including the callback registration.
        if (((MainActivity) AppUtils.getActivityRef(self).get()).getAdView() == null) return;

        Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(self).get()).getAdView()).U();
        Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(self).get()).getAdView()).V();
        Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(self).get()).getAdView()).c0(MyApplication.instance.getString(R.string.search));
        self.toolbar.setBackgroundColor(Color.TRANSPARENT);

        self.callback = new Callback(12, self);
        ((MainActivity) AppUtils.getActivityRef(self).get()).addCallback(self.callback);
    }

    @Override
    public void onOptionSelected(Integer item) {
        SearchFragment self = this.reader;
        // The picked index becomes a version name, which is kept as the query and saved as the
        // current version.
        self.query = AppUtils.bibleVersionFromIndex(item);
        AppUtils.setBibleVersion(self.query);
    }
}
