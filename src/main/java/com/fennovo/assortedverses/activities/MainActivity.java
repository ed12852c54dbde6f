/*
 * Hosts one content frame (flContent) and a navigation drawer, and decides what the action bar and
 * drawer show for whichever fragment is in that frame. onCreate themes the window from the read
 * mode, puts the home verses fragment in the frame on a fresh start, saves a default folder and
 * bookmark, subscribes to a messaging topic and registers a back handler. replaceFragment and
 * showFragmentWithParam swap fragments into the same frame. updateDrawerSelection then reads the
 * fragment in the frame, makes its toolbar the action bar, sets the title, schedules a short
 * delayed setup and checks the matching drawer item. It also rebuilds the drawer toggle, with
 * applyThemeColors recoloring the drawer and bar for day or dark mode.
 */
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
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdView;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import support.DaoHolder;
import androidx.appcompat.app.AppCompatActivity;
/* Left out of the build: imports of the library code inlined below, under obfuscated names
   (README).
import core.IndicatorDelegate;
*/
import androidx.appcompat.app.ActionBarDrawerToggle;

import app.db.tasks.VerseObserver;
import app.db.tasks.BookmarkLookupTask;

import models.FolderEntity;
import models.Bookmark;

import app.verses.AboutFragment;
import app.verses.BibleBooksFragment;
import app.verses.MarkerFragment;
import app.verses.DevotionalFragment2;
import app.verses.FolderFragment;
import app.verses.FragmentMenuCallback;
import app.verses.SiteFragment;
import app.verses.AssortedVersesFragment;
import app.verses.TaskRunnable;
import app.verses.HymnBookFragment;
import app.verses.PlaybackHandler;
import app.verses.LyricsFragment;
import app.verses.NotesAndFavoritesFragment;
import app.verses.OwnerAction;
import app.verses.PersonalizationFragment;
import app.verses.ReadingCallback;
import app.verses.ReadingFragment;
import app.verses.SavedHymnsFragment;
import app.verses.SearchSetupListener;
import app.verses.TextSwipeFragment;
import app.verses.TitlesFragment;

import io.reactivex.Completable;

/* Left out of the build: imports of the library code inlined below, under obfuscated names
   (README).
import lambdas.IndexedAction;
*/
import app.dispatch2.MultiTaskHandler;

/* Left out of the build: imports of the library code inlined below, under obfuscated names
   (README).
import listeners.CompletionListener;
*/

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.observers.CallbackCompletableObserver;



import io.reactivex.Scheduler;

import io.reactivex.schedulers.Schedulers;

import app.work.BroadcastTask;


/* Left out of the build: imports of the library code inlined below, under obfuscated names
   (README).
import tasks.ContinuationListener;
import tasks.PendingTask;
import tasks.TaskExecutor;
import tasks.TaskExecutors;


import ui.DrawerToggle;
*/
import ui.ToolbarClickListener;

import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * drawerLayout, toolbar and activeDrawerToggle are replaced on each updateDrawerSelection call
 * that finds a toolbar, so they always describe the last fragment set up that way, not necessarily
 * the one now on screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Ad view driven by the lifecycle callbacks below; each callback checks it for null first, so
     * the activity runs normally while no ad view has been stored here.
     */
    public AdView lifecycleDelegate;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Looked up in updateDrawerSelection, so it stays null until a fragment with a toolbar has
     * been set up.
     */
    public DrawerLayout drawerLayout;
    /**
     * Assigned in onCreate from activity_main.
     */
    public FrameLayout adContainer;
    /**
     * The toolbar of the fragment on screen, set by updateDrawerSelection.
     */
    public Toolbar toolbar;
    /**
     * The toggle currently registered as a drawer listener, kept so the next updateDrawerSelection
     * call can unregister it before adding a new one; null before the first setup.
     */
    private ActionBarDrawerToggle activeDrawerToggle;

    /**
     * Builds the window in a fixed order: theme, layout, first fragment, then background and
     * network work, then the ad-container task and the back handler.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Any Throwable, checked or not, leaves this method unchanged through rethrowUnchecked, so
        // the override needs no throws clause.
        try {
            super.onCreate(savedInstanceState);

            // The theme must be set before setContentView inflates the layout, or the views would
            // be built with the previous theme; any read mode other than "day" gets the dark
            // theme.
            setTheme(
                    AppUtils.getReadMode().equals("day")
                            ? R.style.AppTheme
                            : R.style.AppThemeDark
            );

            setContentView(R.layout.activity_main);

            // On recreation savedInstanceState is non-null and the FragmentManager restores the
            // fragment that was in flContent, so adding another here would stack a second fragment
            // in the frame.
            if (findViewById(R.id.flContent) != null && savedInstanceState == null) {
                AssortedVersesFragment fragment = new AssortedVersesFragment();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction aFragmentTransaction = fragmentManager.beginTransaction();
                aFragmentTransaction.add(R.id.flContent, fragment);
                // commit is asynchronous; the fragment is attached later on the main thread, not
                // by the time onCreate returns.
                aFragmentTransaction.commit();
            }

            // Builds a FolderEntity from the localized default word, the current time and the
            // fixed color string "#ff7f7f" with owner "system", and passes it to create on a new
            // DaoHolder; this runs on every onCreate, including recreations.
            new DaoHolder(24)
                    .create(new FolderEntity(MyApplication.instance.getString(R.string.default_word),
                            new Date(), null, "#ff7f7f", "system", -1));

            BroadcastTask marksDao = new BroadcastTask(24);
            // A default Bookmark built from the same word, time, color and owner as the folder
            // above, with the remaining fields left null or -1.
            Bookmark mark = new Bookmark(MyApplication.instance.getString(R.string.default_word),
                    null, -1, -1, -1, null, new Date(), null, "#ff7f7f", "system", -1);
            BookmarkLookupTask insertCall = new BookmarkLookupTask(marksDao, mark, 0);
            // fromCallable runs insertCall only when subscribed, and subscribeOn moves that call
            // onto the RxJava io thread pool so the insert stays off the main thread.
            Completable backgroundJob = Completable.fromCallable(insertCall).subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            // observeOn sends the completion or error to VerseObserver on the main thread; nothing
            // keeps the returned subscription, so the insert is not cancelled when the activity
            // goes away.
            backgroundJob.observeOn(mainThread).subscribe(new VerseObserver(1));

            // Subscribe to the notification topic.
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance();
            }
            // The topic name comes from the default_notification_channel_id string resource, so
            // changing that resource also changes the subscribed topic.
            String topic = MyApplication.instance.getString(R.string.default_notification_channel_id);
            /* Left out of the build: FirebaseMessaging.subscribeToTopic's own code, inlined under
               obfuscated names; the call below does the same.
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
            */
            // The subscribe outcome is only logged.
            messaging.subscribeToTopic(topic).addOnCompleteListener(task ->
                    Log.d("MainActivity", "Topic " + topic + (task.isSuccessful() ? " subscribed" : " not subscribed")));

            // The layout must contain ad_view_container, since the result is used on the very next
            // line.
            adContainer = findViewById(R.id.ad_view_container);
            // Run once the container has been laid out.
            adContainer.post(new androidx.activity.d_2(10, this));

            // Handle back button press.
            getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, true, 1));
        } catch (Throwable thrown) {
            // Written as "throw" so the compiler treats this as the end of the method;
            // rethrowUnchecked itself always throws and never returns.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Records this activity in AppUtils as the latest one started, held weakly.
     */
    @Override
    public final void onStart() {
        super.onStart();

        // A WeakReference lets the static field point at the activity without keeping it in memory
        // after it is destroyed.
        AppUtils.lastActivityRef = new WeakReference<>(this);
    }

    /**
     * The ad is paused before the activity's own pause, mirroring onResume, which resumes it only
     * after super.onResume.
     */
    @Override
    public final void onPause() {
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
        // The ad view is destroyed before the activity's own teardown; when it is null there is
        // nothing to release.
        if (lifecycleDelegate != null)
            lifecycleDelegate.destroy();
        super.onDestroy();
    }

    /**
     * Handles two request codes and ignores any other. For code 1 a grant opens the gallery
     * picker; for code 2 a grant needs no action. A denial for either code shows the access-denied
     * dialog.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1: {
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial. On a grant, the fragment cached in AppUtils.cachedActivityRef by
                // updateDrawerSelection is cast to PersonalizationFragment, so code 1 assumes that
                // fragment was the last one passed there.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((PersonalizationFragment) AppUtils.cachedActivityRef.get()).openGalleryPicker();
                } else {
                    showAccessDeniedDialog();
                }
                break;
            }
            case 2: {
                // Denial test for code 2, written as the negation of the grant test above.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showAccessDeniedDialog();
                }
                break;
            }
        }
    }

    /**
     * Explains the denial and offers to open this app's system settings page, where the user can
     * grant the permission by hand.
     */
    public final void showAccessDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(MyApplication.instance.getString(R.string.dialog_alert_access_denied_share_tittle));
        builder.setMessage(MyApplication.instance.getString(R.string.dialog_alert_access_denied_share_text));
        builder.setPositiveButton(MyApplication.instance.getString(R.string.dialog_alert_access_denied_btn_app_settings), (dialog, id) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a URI of the form "package:<this app's package name>", the form
            // ACTION_APPLICATION_DETAILS_SETTINGS uses to pick which app's details page to open.
            Uri uri = Uri.fromParts("package", MyApplication.instance.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        // The cancel handler does nothing; an AlertDialog button dismisses the dialog by default,
        // so that is its only effect.
        builder.setNegativeButton(MyApplication.instance.getString(R.string.dialog_alert_btn_cancel), (dialog, id) -> {
        });
        builder.create().show();
    }

    /**
     * Replaces a fragment within a frame.
     *
     */
    public final void replaceFragment(Class frag) {

        // Creates the fragment from its Class through the no-argument constructor, so the class
        // passed in must declare one that reflection can call, and it is built with no arguments
        // Bundle.
        Fragment fragment = null;
        try {
            fragment = (Fragment) frag.getDeclaredConstructor().newInstance();

        } catch (Exception ex) {

        }
        // replace removes whatever fragment is in flContent and adds the new one. The commit runs
        // later on the main thread, so findFragmentById(R.id.flContent) still returns the old
        // fragment right after this call.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.flContent, fragment);
        ft.commit();
    }

    /**
     * Always shows a NotesAndFavoritesFragment, passing param under the argument key "param1", so
     * the fragment must read that same key.
     */
    public final void showFragmentWithParam(String param) {
        Fragment fragment = null;
        try {
            fragment = new NotesAndFavoritesFragment();
            final Bundle args = new Bundle();
            args.putString("param1", param);
            fragment.setArguments(args);
        } catch (Exception ex) {
            fragment = null;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.flContent, fragment);
        ft.commit();
    }

    /**
     * Only the fragment found in flContent drives the work here; the argument is just cached. Both
     * halves need that fragment's view to exist and do nothing visible if the view lacks
     * R.id.toolbar. For example, when a FolderFragment is on screen, its toolbar becomes the
     * action bar titled with the folders string, a 50 ms timer runs its setup callback, drawer
     * item 4 is checked, and the drawer toggle is rebuilt on that toolbar.
     */
    public final void updateDrawerSelection(Fragment lFragment) {
        // Update highlighted item in the navigation menu
        MenuItem mi = null;

        // The argument is stored weakly before the local is overwritten with the fragment in the
        // frame; onRequestPermissionsResult later reads this cached value.
        AppUtils.cachedActivityRef = new WeakReference<>(lFragment);

        //Get Fragment
        lFragment = getSupportFragmentManager().findFragmentById(R.id.flContent);

        //Get fragment's view
        View view = lFragment.getView();
        //Get Toolbar of the view and set it in the Activity
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        // Without a toolbar in the fragment's layout the action bar, title and drawer check are
        // all left as they were.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The toggle created further down takes this icon as its home indicator, so disabling
            // the toggle's drawer indicator leaves the menu icon showing instead of the toggle's
            // arrow.
            toolbar.setNavigationIcon(R.drawable.menu);
            NavigationView navigationView = findViewById(R.id.navigationView);

            // One branch per fragment type, tried in order. Each sets home and up display and a
            // title, schedules that fragment's setup, and picks the drawer item at a fixed index
            // from 0 to 13. The first two branches register a menu provider instead of scheduling
            // a timer.
            if (lFragment instanceof AssortedVersesFragment) {
                AssortedVersesFragment home = (AssortedVersesFragment) lFragment;
                // The action bar is looked up through the activity AppUtils returns for the
                // fragment, which must be this MainActivity for the cast to succeed.
                if (((MainActivity) AppUtils.getActivityRef(home).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(home).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(home).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(home).get()).getSupportActionBar())
                            .setTitle(MyApplication.instance.getString(R.string.app_name));
                    // The callback is stored on the fragment and registered as a menu provider on
                    // the activity, so the home screen contributes its own options menu.
                    home.listener = new FragmentMenuCallback(1, home);
                    ((MainActivity) AppUtils.getActivityRef(home).get()).addMenuProvider(home.listener);
                }

                mi = navigationView.getMenu().getItem(0);
            } else if (lFragment instanceof BibleBooksFragment) {
                BibleBooksFragment bibleBooks = (BibleBooksFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(bibleBooks).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(bibleBooks).get()).getSupportActionBar().setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(bibleBooks).get()).getSupportActionBar().setDisplayHomeAsUpEnabled(true); //show back button
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(bibleBooks).get()).getSupportActionBar()
                            .setTitle(MyApplication.instance.getString(R.string.drawer_menu_item_bible_books));
                    bibleBooks.toolbarListener = new FragmentMenuCallback(2, bibleBooks);
                    ((MainActivity) AppUtils.getActivityRef(bibleBooks).get()).addMenuProvider(bibleBooks.toolbarListener);
                }

                mi = navigationView.getMenu().getItem(1);
            } else if (lFragment instanceof ReadingFragment) {
                ReadingFragment reading = (ReadingFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(reading).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(reading).get()).getSupportActionBar().setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(reading).get()).getSupportActionBar().setDisplayHomeAsUpEnabled(true); //show back button
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(reading).get()).getSupportActionBar().setTitle("");
                }
                // A 50 ms timer on the main thread defers the fragment's setup callback. Adding
                // the observer to the fragment's disposables lets the fragment cancel a callback
                // that has not fired yet when it clears that container.
                Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new ReadingCallback(reading, 0));
                timer.subscribe(observer);
                reading.disposables.add(observer);

                mi = navigationView.getMenu().getItem(2);
            } else if (lFragment instanceof NotesAndFavoritesFragment) {
                NotesAndFavoritesFragment note = (NotesAndFavoritesFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(note).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(note).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(note).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(note).get()).getSupportActionBar()).setTitle("");
                }
                Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new MultiTaskHandler(15, note));
                timer.subscribe(observer);
                note.disposables.add(observer);

                mi = navigationView.getMenu().getItem(3);
            } else if (lFragment instanceof FolderFragment) {
                FolderFragment folders = (FolderFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(folders).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(folders).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(folders).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true); // show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(folders).get()).getSupportActionBar())
                            .setTitle(MyApplication.instance.getString(R.string.folders));
                }
                Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new MultiTaskHandler(13, folders));
                timer.subscribe(observer);
                folders.disposables.add(observer);

                mi = navigationView.getMenu().getItem(4);
            } else if (lFragment instanceof MarkerFragment) {
                MarkerFragment bookmarks = (MarkerFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(bookmarks).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(bookmarks).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(bookmarks).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(bookmarks).get()).getSupportActionBar())
                            .setTitle(MyApplication.instance.getString(R.string.marcadores));
                }
                Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new MultiTaskHandler(14, bookmarks));
                timer.subscribe(observer);
                bookmarks.d.add(observer);

                mi = navigationView.getMenu().getItem(5);
            } else if (lFragment instanceof TitlesFragment) {
                TitlesFragment titles = (TitlesFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(titles).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(titles).get()).getSupportActionBar().setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(titles).get()).getSupportActionBar().setDisplayHomeAsUpEnabled(true); //show back button
                    Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(titles).get()).getSupportActionBar()
                            .setTitle(MyApplication.instance.getString(R.string.titles));
                }
                Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new MultiTaskHandler(19, titles));
                timer.subscribe(observer);
                titles.disposables.add(observer);

                mi = navigationView.getMenu().getItem(6);
            } else if (lFragment instanceof TextSwipeFragment) {
                TextSwipeFragment search = (TextSwipeFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(search).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(search).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(search).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(search).get()).getSupportActionBar())
                            .setTitle(MyApplication.instance.getString(R.string.search));
                }
                Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new SearchSetupListener(search));
                timer.subscribe(observer);
                search.disposables.add(observer);

                mi = navigationView.getMenu().getItem(7);
            } else if (lFragment instanceof SavedHymnsFragment) {
                SavedHymnsFragment savedHymns = (SavedHymnsFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(savedHymns).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(savedHymns).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(savedHymns).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(savedHymns).get()).getSupportActionBar())
                            .setTitle(MyApplication.instance.getString(R.string.drawer_menu_item_saved_hymns));
                }
                Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new MultiTaskHandler(16, savedHymns));
                timer.subscribe(observer);
                savedHymns.disposables.add(observer);

                mi = navigationView.getMenu().getItem(8);
            } else if (lFragment instanceof HymnBookFragment) {
                HymnBookFragment hymnBook = (HymnBookFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(hymnBook).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(hymnBook).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(hymnBook).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //show back button
                    // The title is the hymn book name AppUtils derives from the fragment's
                    // hymnBookFile, not a fixed string resource.
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(hymnBook).get()).getSupportActionBar())
                            .setTitle(AppUtils.getHymnBookName(hymnBook.hymnBookFile));
                }
                Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new TaskRunnable(hymnBook, 0));
                timer.subscribe(observer);
                hymnBook.disposables.add(observer);

                mi = navigationView.getMenu().getItem(9);
            } else if (lFragment instanceof LyricsFragment) {
                LyricsFragment hymnLyrics = (LyricsFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(hymnLyrics).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(hymnLyrics).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(hymnLyrics).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(hymnLyrics).get()).getSupportActionBar()).setTitle("");
                }
                Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new PlaybackHandler(hymnLyrics, 0));
                timer.subscribe(observer);
                hymnLyrics.d.add(observer);

                // The lyrics view checks the same drawer item, 9, as the hymn book view.
                mi = navigationView.getMenu().getItem(9);
            } else if (lFragment instanceof DevotionalFragment2) {
                DevotionalFragment2 devotional = (DevotionalFragment2) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(devotional).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(devotional).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(devotional).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(devotional).get()).getSupportActionBar())
                            .setTitle(MyApplication.instance.getString(R.string.drawer_menu_item_devotional));
                }
                Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new MultiTaskHandler(12, devotional));
                timer.subscribe(observer);
                devotional.disposables.add(observer);

                mi = navigationView.getMenu().getItem(10);
            } else if (lFragment instanceof SiteFragment) {
                SiteFragment god = (SiteFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(god).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(god).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(god).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //show back button
                    Objects.requireNonNull(Objects.requireNonNull((MainActivity) AppUtils.getActivityRef(god).get()).getSupportActionBar())
                            .setTitle(MyApplication.instance.getString(R.string.drawer_menu_item_god));
                }
                Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new MultiTaskHandler(17, god));
                timer.subscribe(observer);
                god.disposables.add(observer);

                mi = navigationView.getMenu().getItem(11);
            } else if (lFragment instanceof PersonalizationFragment) {
                PersonalizationFragment personalization = (PersonalizationFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(personalization).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(personalization).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(personalization).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(personalization).get()).getSupportActionBar())
                            .setTitle(MyApplication.instance.getString(R.string.personalization));
                }
                Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new OwnerAction(personalization, 1));
                timer.subscribe(observer);
                personalization.disposables.add(observer);

                mi = navigationView.getMenu().getItem(12);
            } else if (lFragment instanceof AboutFragment) {
                AboutFragment about = (AboutFragment) lFragment;
                if (((MainActivity) AppUtils.getActivityRef(about).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(about).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(about).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true); //show back button
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(about).get()).getSupportActionBar())
                            .setTitle(MyApplication.instance.getString(R.string.drawer_menu_item_about));
                }
                Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                CallbackCompletableObserver observer = new CallbackCompletableObserver(new MultiTaskHandler(11, about));
                timer.subscribe(observer);
                about.disposables.add(observer);

                mi = navigationView.getMenu().getItem(13);
            }
            // mi stays null when the fragment matches none of the branches, and then no drawer
            // item is checked.
            if (mi != null) {
                mi.setChecked(true);
            }
        }

        // The fragment and toolbar are read again from flContent; the drawer is wired only when
        // that fragment's view has a toolbar.
        View v = getSupportFragmentManager().findFragmentById(R.id.flContent).getView();

        //Get Toolbar first
        Toolbar drawerToolbar = v.findViewById(R.id.toolbar);

        // Setup drawer view
        if (drawerToolbar != null) {
            NavigationView nvDrawer = findViewById(R.id.navigationView);

            // Kept in the field so later calls can remove the previous toggle from the same
            // DrawerLayout.
            drawerLayout = findViewById(R.id.drawerLayout);

            // Runs before the toggle is built; it returns early on its own if the toolbar or
            // navigation view is missing.
            applyThemeColors();

            // Passing the toolbar makes the toggle install its own navigation click listener on it
            // and take the toolbar's current navigation icon as its home indicator.
            ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, drawerToolbar,
                    R.string.open_drawer_content_description, R.string.close_drawer_content_description);

            nvDrawer.setNavigationItemSelectedListener(new MultiTaskHandler(2, this));

            toolbar = drawerToolbar;
            // Set after the toggle is constructed so this listener replaces the one the toggle
            // installed; in the reverse order the toggle's listener would win.
            toolbar.setNavigationOnClickListener(new ToolbarClickListener(0, this));

            // Disable the drawer indicator.
            /* Left out of the build: ActionBarDrawerToggle.setDrawerIndicatorEnabled's own code,
               inlined under obfuscated names; the call below does the same.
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
            */
            drawerToggle.setDrawerIndicatorEnabled(false);

            // Without this removal, every call would leave another toggle listening to the same
            // DrawerLayout.
            if (activeDrawerToggle != null) {
                drawerLayout.removeDrawerListener(activeDrawerToggle);
            }
            drawerLayout.addDrawerListener(drawerToggle);
            // The new toggle becomes the one to remove next time; syncState then sets its position
            // from the start drawer, 1.0 when open and 0.0 when closed, and with the indicator
            // disabled it does not change the icon.
            activeDrawerToggle = drawerToggle;

            // Sync the toggle with the drawer state.
            /* Left out of the build: ActionBarDrawerToggle.syncState's own code, inlined under
               obfuscated names; the call below does the same.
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
            */
            drawerToggle.syncState();
        }
    }

    /**
     * Colors the navigation drawer and the fragment's bar for the current read mode: "day" gets
     * the light scheme, any other value the dark one. Item icons and text share one
     * checked/unchecked color list, and only the home fragment colors its collapsing app bar
     * instead of the plain toolbar.
     */
    public final void applyThemeColors() {
        Fragment lFragment = getSupportFragmentManager().findFragmentById(R.id.flContent);

        View v = lFragment.getView();
        //Get Toolbar first
        Toolbar collapsingToolbarToolbar = v.findViewById(R.id.toolbar);

        NavigationView nvDrawer = findViewById(R.id.navigationView);

        // Returns before changing anything when the fragment has no toolbar or the activity has no
        // navigation view.
        if ((collapsingToolbarToolbar == null) || (nvDrawer == null)) return;

        // ColorStateList uses the first state set that matches, so index 0 (checked) pairs with
        // color[0] and index 1 (negative state_checked, meaning not checked) pairs with color[1].
        int[][] state =
                new int[][] {
                        new int[] {android.R.attr.state_checked}, // checked
                        new int[] {-android.R.attr.state_checked} // unchecked
                };

        int[] color;
        // The bar color defaults to the day value and is replaced only in the dark branch below.
        String barColor = "#9E151F";

        // In both modes checked items use "#9E151F". Unchecked items are "#3a3a3a" in day mode and
        // white otherwise, and the drawer background is white in day mode and "#212121" otherwise.
        if (AppUtils.getReadMode().equals("day")) {
            color = new int[] { Color.parseColor("#9E151F"), Color.parseColor("#3a3a3a") };

            nvDrawer.setBackgroundColor(Color.WHITE);
            // getHeaderView(0) requires the navigation view to have at least one header view.
            nvDrawer.getHeaderView(0).setBackgroundColor(Color.parseColor("#9E151F"));
        } else {
            color = new int[] { Color.parseColor("#9E151F"), Color.WHITE };

            nvDrawer.setBackgroundColor(Color.parseColor("#212121"));
            nvDrawer.getHeaderView(0).setBackgroundColor(Color.parseColor("#212121"));
            // Dark mode bar color, used by the toolbar or the home fragment's app bar below.
            barColor = "#1c1c1c";
        }

        // Any other fragment gets the color on its toolbar; the home fragment's layout must
        // contain htab_appbar and htab_collapse_toolbar, since both lookups are used without null
        // checks.
        if (!(lFragment instanceof AssortedVersesFragment)) {
            collapsingToolbarToolbar.setBackgroundColor(Color.parseColor(barColor));
        } else {
            AppBarLayout tabsAppBar = lFragment.getView().findViewById(
                    R.id.htab_appbar);

            CollapsingToolbarLayout tabsCollapsingToolbarLayout = lFragment.getView().findViewById(
                    R.id.htab_collapse_toolbar);

            tabsAppBar.setBackgroundColor(Color.parseColor(barColor));
            tabsCollapsingToolbarLayout.setBackgroundColor(Color.parseColor(barColor));
            // The content scrim is the color the collapsing layout shows once collapsed, so
            // setting it to the bar color keeps the collapsed and expanded bars the same color.
            tabsCollapsingToolbarLayout.setContentScrimColor(Color.parseColor(barColor));
            tabsCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
            tabsCollapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        }

        // One list serves both the icon tint and the text color, so drawer icons and labels always
        // change color together.
        ColorStateList navigationViewDefaultColorList = new ColorStateList(state, color);

        nvDrawer.setItemIconTintList(navigationViewDefaultColorList);
        nvDrawer.setItemTextColor(navigationViewDefaultColorList);
    }

    /**
     * Throws the given Throwable unchanged without wrapping it. T is inferred as an unchecked type
     * at the call site, so checked exceptions pass through without a throws clause; the
     * RuntimeException return type lets callers write "throw rethrowUnchecked(x)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it checks nothing and the original Throwable, of
        // whatever type, is thrown.
        throw (T) thrown;
    }
}
