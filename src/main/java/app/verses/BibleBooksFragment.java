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
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.adapters.ActionTask;
import io.reactivex.disposables.Disposable;
import pager.OldNewPagerAdapter;
import io.reactivex.Completable;
/* Left out of the build: imports of the library code inlined below, under obfuscated names
   (README).
import app.recycler.AdapterChangeObserver;
*/
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
/* Left out of the build: imports of the library code inlined below, under obfuscated names
   (README).
import app.tabs.PagerTabListener;
import app.tabs.TabSyncCallback;
*/
import com.google.android.material.tabs.TabLayoutMediator;
import app.util.AppUtils;

/**
 * Hosts the book pager with tabs linked to its pages.
 */
public class BibleBooksFragment extends Fragment {
    public static final int INITIAL_TAB = 0;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public boolean booksLoaded = false;
    public boolean isDayMode;
    public View rootView;
    public FragmentMenuCallback toolbarListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bible_books, container, false);
        this.rootView = rootView;
        // This is reset on every view creation, so G() updates the drawer once per created view.
        booksLoaded = false;

        ViewPager2 viewPagerBibleBooks = rootView.findViewById(R.id.viewPagerBibleBooks);
        // -1 is ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT.
        viewPagerBibleBooks.setOffscreenPageLimit(-1);
        FragmentManager supportFragmentManager = getChildFragmentManager();
        viewPagerBibleBooks.setAdapter(new OldNewPagerAdapter(supportFragmentManager, getLifecycle()));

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
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(myTabs, viewPagerBibleBooks, new DispatchHandler(1));
        // Attaching twice, or before the pager has an adapter, throws. The adapter set above must
        // therefore stay before this block.
        /* Left out of the build: TabLayoutMediator.attach's own code, inlined under obfuscated
           names; the call below does the same.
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
        */
        tabLayoutMediator.attach();

        // This selects the tab of the current page, so tab and page agree from the start.
        myTabs.setScrollPosition(viewPagerBibleBooks.getCurrentItem(), 0f, true);

        SharedPreferences prefs = MyApplication.instance.getSharedPreferences("com.example.assortedverses.brazil.latestReading", Context.MODE_PRIVATE);
        // The stored value is colon-separated, and only the first field, the book, is used. The
        // default gives "Genesis".
        String passageData = prefs.getString("com.example.assortedverses.brazil.latestReading", "Genesis:1:50:#ff7f7f");
        String[] splitPassage = passageData.split(":");
        String book = splitPassage[0];

        // The task runs after 50 ms. Its observer goes into disposables so that z() clears it with
        // the rest.
        Completable timer = Completable.timer(50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        Disposable observer = timer.subscribe(new ActionTask(this, book, myTabs, 4));
        disposables.add(observer);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        disposables.clear();

        ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuProvider(toolbarListener);

        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // This runs only on the first G() after the view is created.
        if (!booksLoaded) {
            booksLoaded = true;
            MainActivity mainActivity = (MainActivity) AppUtils.getActivityRef(this).get();
            mainActivity.updateDrawerSelection(this);
        }
    }
}
