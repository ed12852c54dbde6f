package app.verses;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.y0_2;
import androidx.viewpager2.widget.ViewPager2;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.adapters.ActionTask;
import app.observers.ActionObserver;
import pager.OldNewPagerAdapter;
import app.reactive.AsyncJob;
import app.recycler.AdapterChangeObserver;
import app.rx.DisposableBag;
import app.tabs.PagerTabListener;
import app.tabs.TabPagerBinder;
import app.tabs.TabSyncCallback;
import app.util.AppUtils;

/**
 * Hosts the book pager with tabs linked to its pages.
 */
public class BibleBooksFragment extends Fragment {
    public static final int INITIAL_TAB = 0;
    public final DisposableBag disposables = new DisposableBag(0);
    public boolean booksLoaded = false;
    public boolean isDayMode;
    public View rootView;
    public app.verses.Callback toolbarListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bible_books, container, false);
        this.rootView = rootView;
        // This is reset on every view creation, so G() updates the drawer once per created view.
        booksLoaded = false;

        ViewPager2 viewPagerBibleBooks = rootView.findViewById(R.id.viewPagerBibleBooks);
        // -1 is ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT.
        viewPagerBibleBooks.setOffscreenPageLimit(-1);
        y0_2 supportFragmentManager = k();
        viewPagerBibleBooks.setAdapter(new OldNewPagerAdapter(supportFragmentManager, h0));

        TabLayout myTabs = rootView.findViewById(R.id.tab_layout);
        myTabs.setTabMode(TabLayout.MODE_FIXED);

        // Set visuals
        CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.coordinatorLayoutBibleBooksFragment);
        AppBarLayout mAppBarLayout = rootView.findViewById(R.id.appBarLayout);
        String tabBackgroundColor;
        if (AppUtils.getReadMode().equals("day")) {
            isDayMode = true;
            coordinatorLayout.setBackground(AppUtils.getThemeBackground(true));
            // The colour is ARGB, and the alpha 0x66 = 102/255 gives about 40% opacity.
            tabBackgroundColor = "#669E151F"; // Transparent RED
        } else {
            isDayMode = false;
            coordinatorLayout.setBackground(AppUtils.getThemeBackground(true));
            tabBackgroundColor = "#661c1c1c"; // Transparent BLACK
        }
        mAppBarLayout.setBackgroundColor(Color.parseColor(tabBackgroundColor));
        myTabs.setBackgroundColor(Color.parseColor(tabBackgroundColor));

        // Link the tabs to the pager
        TabPagerBinder tabLayoutMediator = new TabPagerBinder(myTabs, viewPagerBibleBooks, new DispatchHandler(1));
        // Attaching twice, or before the pager has an adapter, throws. The adapter set above must
        // therefore stay before this block.
        if (tabLayoutMediator.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        if ((tabLayoutMediator.adapter = viewPagerBibleBooks.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        tabLayoutMediator.attached = true;
        viewPagerBibleBooks.a(new TabSyncCallback(myTabs));
        PagerTabListener tabListener = new PagerTabListener(viewPagerBibleBooks, true);
        // The contains check keeps repeated setup from registering the same tab listener twice.
        ArrayList selectedListeners = myTabs.j0;
        if (!selectedListeners.contains(tabListener)) {
            selectedListeners.add(tabListener);
        }
        AdapterChangeObserver adapterObserver = new AdapterChangeObserver(1, tabLayoutMediator);
        // The observer is registered before the first populateTabs, so later adapter changes reach
        // the mediator.
        tabLayoutMediator.adapter.v.registerObserver(adapterObserver);
        tabLayoutMediator.populateTabs();

        // This selects the tab of the current page, so tab and page agree from the start.
        myTabs.i(viewPagerBibleBooks.getCurrentItem(), 0, true, true, true);

        SharedPreferences prefs = MyApplication.instance.getSharedPreferences("com.example.assortedverses.brazil.latestReading", Context.MODE_PRIVATE);
        // The stored value is colon-separated, and only the first field, the book, is used. The
        // default gives "Genesis".
        String passageData = prefs.getString("com.example.assortedverses.brazil.latestReading", "Genesis:1:50:#ff7f7f");
        String[] splitPassage = passageData.split(":");
        String book = splitPassage[0];

        // The task runs after 50 ms. Its observer goes into disposables so that z() clears it with
        // the rest.
        AsyncJob timer = AsyncJob.timer(50, TimeUnit.MILLISECONDS, w8.b_2.a());
        ActionObserver observer = new ActionObserver(new ActionTask(this, book, myTabs, 4));
        timer.subscribe(observer);
        disposables.add(observer);

        return rootView;
    }

    @Override
    public final void z() {
        disposables.clear();

        ((MainActivity) AppUtils.getActivityRef(this).get()).r(toolbarListener);

        X = true;
    }

    @Override
    public final void G() {
        X = true;

        // This runs only on the first G() after the view is created.
        if (!booksLoaded) {
            booksLoaded = true;
            MainActivity mainActivity = (MainActivity) AppUtils.getActivityRef(this).get();
            mainActivity.updateDrawerSelection(this);
        }
    }
}
