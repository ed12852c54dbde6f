package com.fennovo.assortedverses.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.q0_2;

import ads.BannerView;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.gms.internal.ads.jl0;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import core.BookmarksDao;
import core.CompatActivity;
import core.IndicatorDelegate;

import data.CompletionObserver;
import data.InsertCall;

import entity.BookmarkEntity;
import entity.MarkEntity;

import app.verses.AboutFragment;
import app.verses.BibleBooksFragment;
import fragments.BookmarksFragment;
import fragments.DevotionalFragment;
import fragments.FoldersFragment;
import fragments.FragmentProvider;
import fragments.GodFragment;
import fragments.HomeFragment;
import fragments.HymnBookAction;
import app.verses.HymnBookFragment;
import fragments.HymnLyricsAction;
import fragments.HymnLyricsFragment;
import fragments.NoteFragment;
import fragments.PersonalizationAction;
import fragments.PersonalizationFragment;
import fragments.ReadingAction;
import app.verses.ReadingFragment;
import app.verses.SavedHymnsFragment;
import fragments.SearchAction;
import app.verses.SearchFragment;
import app.verses.TitlesFragment;

import jobs.CallableJob;
import jobs.ScheduledJob;

import lambdas.IndexedAction;

import listeners.CompletionListener;

import looper.MainSchedulers;

import observers.ActionObserver;

import platform.AppContainer;

import reactive.Job;
import reactive.TaskScheduler;

import schedulers.Pools;

import store.MarksDao;

import tasks.ContinuationListener;
import tasks.PendingTask;
import tasks.TaskExecutor;
import tasks.TaskExecutors;

import transport.MessagingStore;

import ui.DrawerToggle;
import ui.ToolbarClickListener;

import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class MainActivity extends CompatActivity {

    /**
     * This field may be null. Every lifecycle hook checks it before forwarding.
     */
    public BannerView lifecycleDelegate;
    public static final int DEFAULT_INDEX = 0;

    /**
     * drawerLayout is assigned only in updateDrawerSelection, and only when the current fragment's
     * view has a toolbar. It stays null until then.
     */
    public DrawerLayout drawerLayout;
    public FrameLayout adContainer;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // The theme is set after super.onCreate but before setContentView, so the inflated
            // layout uses it. Only the read mode "day" gives the light theme; any other value
            // gives the dark one.
            setTheme(
                    AppUtils.getReadMode().equals("day")
                            ? R.style.AppTheme
                            : R.style.AppThemeDark
            );

            setContentView(R.layout.activity_main);

            // Fragments are added only on a fresh start. After recreation the fragment manager
            // restores the existing fragment, and adding another here would stack a second
            // HomeFragment. Layouts without flContent skip this step.
            if (findViewById(R.id.flContent) != null && savedInstanceState == null) {
                HomeFragment fragment = new HomeFragment();

                FragmentManager fragmentManager = getFragments();
                BackStackRecord aFragmentTransaction = new BackStackRecord(fragmentManager);
                aFragmentTransaction.e(R.id.flContent, fragment, null, 1);
                aFragmentTransaction.d(false);
            }

            // A default bookmark and a default mark are created on every onCreate. Both use the
            // default_word string, the colour #ff7f7f, the owner "system" and -1 for the numeric
            // fields.
            new BookmarksDao(24)
                    .create(new BookmarkEntity(MyApplication.instance.getString(R.string.default_word),
                            new Date(), null, "#ff7f7f", "system", -1));

            MarksDao marksDao = new MarksDao(24);
            MarkEntity mark = new MarkEntity(MyApplication.instance.getString(R.string.default_word),
                    null, -1, -1, -1, null, new Date(), null, "#ff7f7f", "system", -1);
            InsertCall insertCall = new InsertCall(marksDao, mark, 0);
            // The mark insert is subscribed on the background pool and its result is observed on
            // the main thread, so onCreate does not wait on the database.
            ScheduledJob backgroundJob = new CallableJob(0, insertCall).subscribeOn(Pools.BACKGROUND);
            TaskScheduler mainThread = MainSchedulers.mainThread();
            new ScheduledJob(backgroundJob, mainThread, 0).subscribe(new CompletionObserver(1));

            // Subscribe to the notification topic.
            MessagingStore messagingStore = FirebaseMessaging.l;
            FirebaseMessaging messaging;
            // getInstance is called while holding the FirebaseMessaging class lock.
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(AppContainer.getDefault());
            }
            // The topic name comes from the default_notification_channel_id string resource.
            String topic = MyApplication.instance.getString(R.string.default_notification_channel_id);
            IndexedAction subscribeAction = new IndexedAction(0, topic);
            // The continuation is added to the listeners before flush, so the flush can deliver
            // the pending result to it. The subscribe outcome lands in subscribeResult, and
            // completion is then reported with this activity.
            PendingTask subscriberTask = messaging.h;
            TaskExecutor executor = TaskExecutors.DEFAULT;
            PendingTask subscribeResult = new PendingTask();
            ContinuationListener continuation = new ContinuationListener(executor, subscribeAction, subscribeResult);
            subscriberTask.listeners.add(continuation);
            subscriberTask.flush();
            subscribeResult.addOnCompleteListener(new CompletionListener(20, this));

            adContainer = findViewById(R.id.ad_view_container);
            // Run once the container has been laid out.
            adContainer.post(new androidx.activity.d_2(10, this));

            // Handle back button press.
            getBackDispatcher().addCallback(this, new q0_2(this, true, 1));
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns, because it always throws. Its RuntimeException
            // return type only lets this be written as a throw statement. Any exception from
            // setup, checked or not, leaves onCreate as itself, without a wrapper.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // A weak reference lets this activity be collected after it is destroyed, even though
        // AppUtils still points at it.
        AppUtils.lastActivityRef = new WeakReference<>(this);
    }

    @Override
    public final void onPause() {
        // The banner is paused before the activity pauses, resumed after it resumes, and destroyed
        // before it is destroyed. This keeps it active only while the activity is resumed.
        if (lifecycleDelegate != null)
            lifecycleDelegate.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (lifecycleDelegate != null)
            lifecycleDelegate.resume();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public final void onDestroy() {
        if (lifecycleDelegate != null)
            lifecycleDelegate.destroy();
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Request code 1 requires cachedActivityRef to hold a PersonalizationFragment. It is
            // notified only on a grant. An empty grantResults array, as for a cancelled request,
            // counts as denied under both codes.
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((PersonalizationFragment) AppUtils.cachedActivityRef.get()).onPermissionGranted();
                } else {
                    showAccessDeniedDialog();
                }
                break;
            }
            case 2: {
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showAccessDeniedDialog();
                }
                break;
            }
        }
    }

    /**
     * The dialog offers to open this app's system settings page so access can be granted there.
     * Cancel only closes the dialog.
     */
    public final void showAccessDeniedDialog() {
        jl0 builder = new jl0(this);
        builder.o(MyApplication.instance.getString(R.string.dialog_alert_access_denied_share_tittle));
        builder.k(MyApplication.instance.getString(R.string.dialog_alert_access_denied_share_text));
        builder.m(MyApplication.instance.getString(R.string.dialog_alert_access_denied_btn_app_settings), (dialog, id) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:" URI naming the app.
            Uri uri = Uri.fromParts("package", MyApplication.instance.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        builder.l(MyApplication.instance.getString(R.string.dialog_alert_btn_cancel), (dialog, id) -> {
        });
        builder.d().show();
    }

    /**
     * Replaces a fragment within a frame.
     *
     */
    public final void replaceFragment(Class frag) {

        Fragment fragment = null;
        try {
            fragment = (Fragment) frag.getDeclaredConstructor().newInstance();

        } catch (Exception ex) {

        }
        FragmentManager fragmentManager = getFragments();
        BackStackRecord ft = new BackStackRecord(fragmentManager);
        ft.h(fragment);
        ft.d(/*addToBackStack=*/ false);
    }

    /**
     * Shows a NoteFragment whose arguments carry param under the key "param1".
     */
    public final void showFragmentWithParam(String param) {
        Fragment fragment = null;
        try {
            fragment = new NoteFragment();
            final Bundle args = new Bundle();
            args.putString("param1", param);
            fragment.P(args);
        } catch (Exception ex) {
            fragment = null;
        }
        FragmentManager fragmentManager = getFragments();
        BackStackRecord ft = new BackStackRecord(fragmentManager);
        ft.h(fragment);
        ft.d(/*addToBackStack=*/ false);
    }

    /**
     * The fragment passed in is cached in cachedActivityRef before lFragment is replaced by
     * whatever flContent currently holds. The cache therefore keeps the argument even when it
     * differs from the fragment on screen. onRequestPermissionsResult reads this cache.
     */
    public final void updateDrawerSelection(Fragment lFragment) {
        // Update highlighted item in the navigation menu
        MenuItem mi = null;

        AppUtils.cachedActivityRef = new WeakReference<>(lFragment);

        //Get Fragment
        lFragment = getFragments().findFragmentById(R.id.flContent);

        //Get fragment's view
        View view = lFragment.N();
        //Get Toolbar of the view and set it in the Activity
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        // Without a toolbar in the fragment's view, no title is set and no menu item is checked.
        // The drawer setup below is skipped as well, so drawerLayout keeps its previous value.
        if (toolbar != null) {
            setToolbar(toolbar);
            toolbar.setNavigationIcon(R.drawable.menu);
            NavigationView navigationView = findViewById(R.id.navigationView);

            // Branches run in instanceof order, and each menu index must match the item's position
            // in the navigation menu. For example, BookmarksFragment checks item 5 of items 0 to
            // 13. HymnBookFragment and HymnLyricsFragment both check item 9. Reordering the menu
            // resource moves the highlight.
            if (lFragment instanceof HomeFragment) {
                HomeFragment home = (HomeFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(home).get()).getAppBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(home).get()).getAppBar()).U();
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(home).get()).getAppBar()).V(); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(home).get()).getAppBar())
                            .c0(MyApplication.instance.getString(R.string.app_name));
                    // Only HomeFragment and BibleBooksFragment register a FragmentProvider with
                    // the activity. The other branches schedule a delayed action instead.
                    home.provider = new FragmentProvider(1, home);
                    ((MainActivity) AppUtils.getActivityRef(home).get()).addProvider(home.provider);
                }

                mi = navigationView.getMenu().getItem(0);
            } else if (lFragment instanceof BibleBooksFragment) {
                BibleBooksFragment bibleBooks = (BibleBooksFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(bibleBooks).get()).getAppBar() != null) {
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(bibleBooks).get()).getAppBar().U();
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(bibleBooks).get()).getAppBar().V(); //show back button
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(bibleBooks).get()).getAppBar()
                            .c0(MyApplication.instance.getString(R.string.drawer_menu_item_bible_books));
                    bibleBooks.provider = new FragmentProvider(2, bibleBooks);
                    ((MainActivity) AppUtils.getActivityRef(bibleBooks).get()).addProvider(bibleBooks.provider);
                }

                mi = navigationView.getMenu().getItem(1);
            } else if (lFragment instanceof ReadingFragment) {
                ReadingFragment reading = (ReadingFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(reading).get()).getAppBar() != null) {
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(reading).get()).getAppBar().U();
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(reading).get()).getAppBar().V(); //show back button
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(reading).get()).getAppBar().c0("");
                }
                // The fragment's action runs 50 ms later on the main thread, not inline. The
                // observer is added to the fragment's disposables, so the fragment holds the
                // subscription.
                Job timer = Job.timer(50L, TimeUnit.MILLISECONDS, MainSchedulers.mainThread());
                ActionObserver observer = new ActionObserver(new ReadingAction(reading, 0));
                timer.subscribe(observer);
                reading.disposables.add(observer);

                mi = navigationView.getMenu().getItem(2);
            } else if (lFragment instanceof NoteFragment) {
                NoteFragment note = (NoteFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(note).get()).getAppBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(note).get()).getAppBar()).U();
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(note).get()).getAppBar()).V(); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(note).get()).getAppBar()).c0("");
                }
                Job timer = Job.timer(50L, TimeUnit.MILLISECONDS, MainSchedulers.mainThread());
                ActionObserver observer = new ActionObserver(new IndexedAction(15, note));
                timer.subscribe(observer);
                note.disposables.add(observer);

                mi = navigationView.getMenu().getItem(3);
            } else if (lFragment instanceof FoldersFragment) {
                FoldersFragment folders = (FoldersFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(folders).get()).getAppBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(folders).get()).getAppBar()).U();
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(folders).get()).getAppBar()).V(); // show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(folders).get()).getAppBar())
                            .c0(MyApplication.instance.getString(R.string.folders));
                }
                Job timer = Job.timer(50L, TimeUnit.MILLISECONDS, MainSchedulers.mainThread());
                ActionObserver observer = new ActionObserver(new IndexedAction(13, folders));
                timer.subscribe(observer);
                folders.disposables.add(observer);

                mi = navigationView.getMenu().getItem(4);
            } else if (lFragment instanceof BookmarksFragment) {
                BookmarksFragment bookmarks = (BookmarksFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(bookmarks).get()).getAppBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(bookmarks).get()).getAppBar()).U();
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(bookmarks).get()).getAppBar()).V(); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(bookmarks).get()).getAppBar())
                            .c0(MyApplication.instance.getString(R.string.marcadores));
                }
                Job timer = Job.timer(50L, TimeUnit.MILLISECONDS, MainSchedulers.mainThread());
                ActionObserver observer = new ActionObserver(new IndexedAction(14, bookmarks));
                timer.subscribe(observer);
                bookmarks.disposables.add(observer);

                mi = navigationView.getMenu().getItem(5);
            } else if (lFragment instanceof TitlesFragment) {
                TitlesFragment titles = (TitlesFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(titles).get()).getAppBar() != null) {
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(titles).get()).getAppBar().U();
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(titles).get()).getAppBar().V(); //show back button
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(titles).get()).getAppBar()
                            .c0(MyApplication.instance.getString(R.string.titles));
                }
                Job timer = Job.timer(50L, TimeUnit.MILLISECONDS, MainSchedulers.mainThread());
                ActionObserver observer = new ActionObserver(new IndexedAction(19, titles));
                timer.subscribe(observer);
                titles.disposables.add(observer);

                mi = navigationView.getMenu().getItem(6);
            } else if (lFragment instanceof SearchFragment) {
                SearchFragment search = (SearchFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(search).get()).getAppBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(search).get()).getAppBar()).U();
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(search).get()).getAppBar()).V(); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(search).get()).getAppBar())
                            .c0(MyApplication.instance.getString(R.string.search));
                }
                Job timer = Job.timer(50L, TimeUnit.MILLISECONDS, MainSchedulers.mainThread());
                ActionObserver observer = new ActionObserver(new SearchAction(search));
                timer.subscribe(observer);
                search.disposables.add(observer);

                mi = navigationView.getMenu().getItem(7);
            } else if (lFragment instanceof SavedHymnsFragment) {
                SavedHymnsFragment savedHymns = (SavedHymnsFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(savedHymns).get()).getAppBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(savedHymns).get()).getAppBar()).U();
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(savedHymns).get()).getAppBar()).V(); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(savedHymns).get()).getAppBar())
                            .c0(MyApplication.instance.getString(R.string.drawer_menu_item_saved_hymns));
                }
                Job timer = Job.timer(50L, TimeUnit.MILLISECONDS, MainSchedulers.mainThread());
                ActionObserver observer = new ActionObserver(new IndexedAction(16, savedHymns));
                timer.subscribe(observer);
                savedHymns.disposables.add(observer);

                mi = navigationView.getMenu().getItem(8);
            } else if (lFragment instanceof HymnBookFragment) {
                HymnBookFragment hymnBook = (HymnBookFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(hymnBook).get()).getAppBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(hymnBook).get()).getAppBar()).U();
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(hymnBook).get()).getAppBar()).V(); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(hymnBook).get()).getAppBar())
                            .c0(AppUtils.getHymnBookName(hymnBook.hymnBookId));
                }
                Job timer = Job.timer(50L, TimeUnit.MILLISECONDS, MainSchedulers.mainThread());
                ActionObserver observer = new ActionObserver(new HymnBookAction(hymnBook, 0));
                timer.subscribe(observer);
                hymnBook.disposables.add(observer);

                mi = navigationView.getMenu().getItem(9);
            } else if (lFragment instanceof HymnLyricsFragment) {
                HymnLyricsFragment hymnLyrics = (HymnLyricsFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(hymnLyrics).get()).getAppBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(hymnLyrics).get()).getAppBar()).U();
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(hymnLyrics).get()).getAppBar()).V(); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(hymnLyrics).get()).getAppBar()).c0("");
                }
                Job timer = Job.timer(50L, TimeUnit.MILLISECONDS, MainSchedulers.mainThread());
                ActionObserver observer = new ActionObserver(new HymnLyricsAction(hymnLyrics, 0));
                timer.subscribe(observer);
                hymnLyrics.disposables.add(observer);

                mi = navigationView.getMenu().getItem(9);
            } else if (lFragment instanceof DevotionalFragment) {
                DevotionalFragment devotional = (DevotionalFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(devotional).get()).getAppBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(devotional).get()).getAppBar()).U();
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(devotional).get()).getAppBar()).V(); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(devotional).get()).getAppBar())
                            .c0(MyApplication.instance.getString(R.string.drawer_menu_item_devotional));
                }
                Job timer = Job.timer(50L, TimeUnit.MILLISECONDS, MainSchedulers.mainThread());
                ActionObserver observer = new ActionObserver(new IndexedAction(12, devotional));
                timer.subscribe(observer);
                devotional.disposables.add(observer);

                mi = navigationView.getMenu().getItem(10);
            } else if (lFragment instanceof GodFragment) {
                GodFragment god = (GodFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(god).get()).getAppBar() != null) {
                    Objects.requireNonNull(Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(god).get()).getAppBar()).U();
                    Objects.requireNonNull(Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(god).get()).getAppBar()).V(); //show back button
                    Objects.requireNonNull(Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(god).get()).getAppBar())
                            .c0(MyApplication.instance.getString(R.string.drawer_menu_item_god));
                }
                Job timer = Job.timer(50L, TimeUnit.MILLISECONDS, MainSchedulers.mainThread());
                ActionObserver observer = new ActionObserver(new IndexedAction(17, god));
                timer.subscribe(observer);
                god.disposables.add(observer);

                mi = navigationView.getMenu().getItem(11);
            } else if (lFragment instanceof PersonalizationFragment) {
                PersonalizationFragment personalization = (PersonalizationFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(personalization).get()).getAppBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(personalization).get()).getAppBar()).U();
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(personalization).get()).getAppBar()).V(); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(personalization).get()).getAppBar())
                            .c0(MyApplication.instance.getString(R.string.personalization));
                }
                Job timer = Job.timer(50L, TimeUnit.MILLISECONDS, MainSchedulers.mainThread());
                ActionObserver observer = new ActionObserver(new PersonalizationAction(personalization, 1));
                timer.subscribe(observer);
                personalization.disposables.add(observer);

                mi = navigationView.getMenu().getItem(12);
            } else if (lFragment instanceof AboutFragment) {
                AboutFragment about = (AboutFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(about).get()).getAppBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(about).get()).getAppBar()).U();
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(about).get()).getAppBar()).V(); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(about).get()).getAppBar())
                            .c0(MyApplication.instance.getString(R.string.drawer_menu_item_about));
                }
                Job timer = Job.timer(50L, TimeUnit.MILLISECONDS, MainSchedulers.mainThread());
                ActionObserver observer = new ActionObserver(new IndexedAction(11, about));
                timer.subscribe(observer);
                about.disposables.add(observer);

                mi = navigationView.getMenu().getItem(13);
            }
            if (mi != null) {
                mi.setChecked(true);
            }
        }

        // The fragment in flContent is fetched again, so the drawer is set up for what is actually
        // shown.
        View v = getFragments().findFragmentById(R.id.flContent).N();

        //Get Toolbar first
        Toolbar drawerToolbar = v.findViewById(R.id.toolbar);

        // Setup drawer view
        if (drawerToolbar != null) {
            NavigationView nvDrawer = findViewById(R.id.navigationView);

            drawerLayout = findViewById(R.id.drawerLayout);

            // Colours are applied before the drawer toggle is created and attached.
            applyThemeColors();

            DrawerToggle drawerToggle = new DrawerToggle(this, drawerLayout, drawerToolbar);

            // One listener on the navigation view handles all drawer item selections.
            nvDrawer.setNavigationItemSelectedListener(new IndexedAction(2, this));

            // toolbar now refers to the fragment's toolbar, and taps on its navigation icon go to
            // ToolbarClickListener.
            toolbar = drawerToolbar;
            toolbar.setNavigationOnClickListener(new ToolbarClickListener(0, this));

            // Disable the drawer indicator.
            boolean indicatorEnabled = drawerToggle.indicatorEnabled;
            IndicatorDelegate delegate = drawerToggle.delegate;
            if (indicatorEnabled) {
                if (!drawerToggle.warnedMissingIcon && !delegate.isNavigationVisible()) {
                    Log.w("ActionBarDrawerToggle",
                            "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                    drawerToggle.warnedMissingIcon = true;
                }
                delegate.setIndicator(drawerToggle.homeIndicator, 0);
                drawerToggle.indicatorEnabled = false;
            }

            drawerLayout.a(drawerToggle);

            // Sync the toggle with the drawer state.
            DrawerLayout toggleDrawerLayout = drawerToggle.drawerLayout;
            // Both the position and the content description are taken from the start drawer's open
            // state.
            View startDrawer = toggleDrawerLayout.f(8388611);
            // Position 1.0 means the start drawer is open and 0.0 means it is closed. A missing
            // drawer view counts as closed.
            drawerToggle.setPosition((startDrawer != null ? DrawerLayout.o(startDrawer) : false) ? 1.0F : 0.0F);
            if (drawerToggle.indicatorEnabled) {
                View drawer = toggleDrawerLayout.f(8388611);
                int description = (drawer != null ? DrawerLayout.o(drawer) : false)
                        ? drawerToggle.closeDescription
                        : drawerToggle.openDescription;
                if (!drawerToggle.warnedMissingIcon && !delegate.isNavigationVisible()) {
                    Log.w("ActionBarDrawerToggle",
                            "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                    drawerToggle.warnedMissingIcon = true;
                }
                delegate.setIndicator(drawerToggle.arrowDrawable, description);
            }
        }
    }

    /**
     * The method does nothing unless both the fragment's toolbar and the navigation view exist.
     */
    public final void applyThemeColors() {
        Fragment lFragment = getFragments().findFragmentById(R.id.flContent);

        View v = lFragment.N();
        //Get Toolbar first
        Toolbar collapsingToolbarToolbar = v.findViewById(R.id.toolbar);

        NavigationView nvDrawer = findViewById(R.id.navigationView);

        if ((collapsingToolbarToolbar == null) || (nvDrawer == null)) return;

        // ColorStateList uses the first state set that matches, so "checked" must come before
        // "unchecked". The negative attribute means the state is absent.
        int[][] state =
                new int[][] {
                        new int[] {android.R.attr.state_checked}, // checked
                        new int[] {-android.R.attr.state_checked} // unchecked
                };

        int[] color;
        String barColor = "#9E151F";

        // Checked items are #9E151F in both modes. Unchecked items are #3a3a3a in day mode and
        // white otherwise. The bar is #9E151F in day mode and #1c1c1c otherwise.
        if (AppUtils.getReadMode().equals("day")) {
            color = new int[] { Color.parseColor("#9E151F"), Color.parseColor("#3a3a3a") };

            nvDrawer.setBackgroundColor(Color.WHITE);
            // The first child of the drawer header takes the accent colour in day mode and the
            // drawer background colour in dark mode.
            nvDrawer.D.headerLayout.getChildAt(0).setBackgroundColor(Color.parseColor("#9E151F"));
        } else {
            color = new int[] { Color.parseColor("#9E151F"), Color.WHITE };

            nvDrawer.setBackgroundColor(Color.parseColor("#212121"));
            nvDrawer.D.headerLayout.getChildAt(0).setBackgroundColor(Color.parseColor("#212121"));
            barColor = "#1c1c1c";
        }

        // HomeFragment has a collapsing tab app bar, so that bar, its collapsing layout and its
        // scrim are coloured instead of the plain toolbar. Titles stay white in both modes.
        if (!(lFragment instanceof HomeFragment)) {
            collapsingToolbarToolbar.setBackgroundColor(Color.parseColor(barColor));
        } else {
            AppBarLayout tabsAppBar = lFragment.N().findViewById(
                    R.id.htab_appbar);

            CollapsingToolbarLayout tabsCollapsingToolbarLayout = lFragment.N().findViewById(
                    R.id.htab_collapse_toolbar);

            tabsAppBar.setBackgroundColor(Color.parseColor(barColor));
            tabsCollapsingToolbarLayout.setBackgroundColor(Color.parseColor(barColor));
            tabsCollapsingToolbarLayout.setContentScrimColor(Color.parseColor(barColor));
            tabsCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
            tabsCollapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        }

        ColorStateList navigationViewDefaultColorList = new ColorStateList(state, color);

        nvDrawer.setItemIconTintList(navigationViewDefaultColorList);
        nvDrawer.setItemTextColor(navigationViewDefaultColorList);
    }

    /**
     * T is erased at runtime, so the cast cannot fail. The compiler treats the throw as unchecked,
     * which lets checked exceptions pass through methods that do not declare them.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
