package app.dispatch2;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import androidx.appcompat.app.ActionBar;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import io.reactivex.functions.Action;

import app.adapters.PresentationAdapter;
import app.adapters.FolderAdapter;
import app.adapters.HymnAdapter;
import app.adapters.SearchResultsAdapter;
import app.adapters.SearchResultsAdapter2;







import app.dialog.ChaptersDialogFragment;
import app.dialog.SongsDialogFragment;



import app.verses.AboutFragment;
import app.verses.AssortedVersesFragment;
import app.verses.BibleBooksFragment;
import app.verses.DevotionalFragment2;
import app.verses.FilterClickListener;
import app.verses.FolderFragment;
import app.verses.FragmentMenuCallback;
import app.verses.HymnBookFragment;
import app.verses.MarkerFragment;
import app.verses.NotesAndFavoritesFragment;
import app.verses.PersonalizationFragment;
import app.verses.ReadingFragment;
import app.verses.SavedHymnsFragment;
import app.verses.SiteFragment;
import app.verses.TestamentsFragment;
import app.verses.TextSwipeFragment;
import app.verses.TitlesFragment;


import app.listeners.ResultObserver;















import app.util.AppUtils;



/**
 * Each interface method switches on kind and casts target to the type that kind expects. Pairing a
 * kind with the wrong target type fails with ClassCastException.
 */
public final class MultiTaskHandler implements PopupMenu.OnDismissListener, NavigationView.OnNavigationItemSelectedListener,
        Action {
    // kind selects which of the callback bodies below runs for the given target
    public final int kind;
    public final Object target;

    public MultiTaskHandler(int kind, Object target) { this.kind = kind; this.target = target; }

    // The screens of the drawer items, in the order of the drawer menu (the order
    // MainActivity.updateDrawerSelection checks).
    public static final Class[] DRAWER_SCREENS = {AssortedVersesFragment.class, BibleBooksFragment.class, ReadingFragment.class,
            NotesAndFavoritesFragment.class, FolderFragment.class, MarkerFragment.class, TitlesFragment.class, TextSwipeFragment.class,
            SavedHymnsFragment.class, HymnBookFragment.class, DevotionalFragment2.class, SiteFragment.class, PersonalizationFragment.class,
            AboutFragment.class};

    /**
     * Kind 2: a tap on a drawer item shows the item's screen in the main window and closes the
     * drawer. The reading screen opens at the last chapter read (book:chapter:count:colour).
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        MainActivity activity = (MainActivity) this.target;
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) != item) continue;
            if (DRAWER_SCREENS[i] == ReadingFragment.class) {
                String[] latest = MyApplication.appContext.getSharedPreferences("com.example.assortedverses.brazil.latestReading", 0)
                        .getString("com.example.assortedverses.brazil.latestReading", "Genesis:1:50:#ff7f7f").split(":");
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.flContent, ReadingFragment.newInstance(latest[0], latest[1], latest[2], latest[3], -1));
                transaction.commit();
            } else {
                activity.replaceFragment(DRAWER_SCREENS[i]);
            }
        }
        activity.drawerLayout.closeDrawers();
        return true;
    }

    /**
     * Kinds 3 to 7 name their adapter type. Any other kind treats the target as a
     * SearchResultsAdapter.
     */
    @Override public void onDismiss(PopupMenu menu){
        Object t=this.target;
        switch(this.kind){
            case 3:
                ((PresentationAdapter)t).menuOpen=false;
                return;
            case 5:
                ((FolderAdapter)t).menuOpen=false;
                return;
            case 6:
                ((HymnAdapter)t).menuOpen=false;
                return;
            case 7:
                ((SearchResultsAdapter2)t).filtered=false;
                return;
            default:
                ((SearchResultsAdapter)t).loading=false;
                return;
        }
    }

    @Override public void run(){
        int index=0;
        Object t=this.target;
        switch(this.kind){
            case 9: {
                ChaptersDialogFragment chaptersDialog=(ChaptersDialogFragment)t;
                // The stored chapter is 1-based and positions are 0-based, so "5" scrolls to
                // position 4. A non-numeric value throws NumberFormatException.
                chaptersDialog.layoutManager.scrollToPositionWithOffset(Integer.parseInt(chaptersDialog.lastReadChapter)-1,20);
                return;
            }
            case 10: {
                SongsDialogFragment songsDialog=(SongsDialogFragment)t;
                // hymnIndex is 1-based, so it is shifted down by one for the list position.
                songsDialog.layoutManager.scrollToPositionWithOffset(songsDialog.hymnIndex-1,20);
                return;
            }
            case 11: {
                AboutFragment about=(AboutFragment)t;
                int defaultPosition=AboutFragment.defaultPosition;
                // The toolbar is set up only when the activity returns a bar. The bar is fetched
                // again before each call.
                if(((MainActivity)AppUtils.getActivityRef(about).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(about).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(about).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(about).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.drawer_menu_item_about));
                    // The colour int 0 is fully transparent.
                    about.toolbar.setBackgroundColor(0);
                    about.listener=new FragmentMenuCallback(0,about);
                    ((MainActivity)AppUtils.getActivityRef(about).get()).addMenuProvider(about.listener);
                }
                return;
            }
            case 12: {
                DevotionalFragment2 devotional=(DevotionalFragment2)t;
                int defaultCode=DevotionalFragment2.DEFAULT_CODE;
                if(((MainActivity)AppUtils.getActivityRef(devotional).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(devotional).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(devotional).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(devotional).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.drawer_menu_item_devotional));
                    devotional.toolbar.setBackgroundColor(0);
                    devotional.callback=new FragmentMenuCallback(3,devotional);
                    ((MainActivity)AppUtils.getActivityRef(devotional).get()).addMenuProvider(devotional.callback);
                }
                return;
            }
            case 13: {
                FolderFragment folders=(FolderFragment)t;
                int defaultPosition=FolderFragment.DEFAULT_POSITION;
                if(((MainActivity)AppUtils.getActivityRef(folders).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(folders).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(folders).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(folders).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.folders));
                    folders.toolbar.setBackgroundColor(0);
                    folders.callback=new FragmentMenuCallback(4,folders);
                    ((MainActivity)AppUtils.getActivityRef(folders).get()).addMenuProvider(folders.callback);
                }
                return;
            }
            case 14: {
                MarkerFragment markers=(MarkerFragment)t;
                int none=MarkerFragment.NONE;
                if(((MainActivity)AppUtils.getActivityRef(markers).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(markers).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(markers).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(markers).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.marcadores));
                    markers.toolbar.setBackgroundColor(0);
                    markers.listener=new FragmentMenuCallback(7,markers);
                    ((MainActivity)AppUtils.getActivityRef(markers).get()).addMenuProvider(markers.listener);
                }
                return;
            }
            case 15: {
                NotesAndFavoritesFragment notes=(NotesAndFavoritesFragment)t;
                int defaultFilter=NotesAndFavoritesFragment.defaultFilter;
                if(((MainActivity)AppUtils.getActivityRef(notes).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(notes).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(notes).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(notes).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle("");
                    notes.toolbar.setBackgroundColor(0);
                    TextView titleView=(TextView)((MainActivity)AppUtils.getActivityRef(notes).get()).findViewById(R.id.toolbar_title);
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_drop_down,0);
                    String category=notes.selectedCategory;
                    // A null category shows the "all" label.
                    titleView.setText(category==null?MyApplication.appContext.getString(R.string.all):category);
                    titleView.setOnClickListener(new FilterClickListener(notes,1));
                    notes.backListener=new FragmentMenuCallback(8,notes);
                    ((MainActivity)AppUtils.getActivityRef(notes).get()).addMenuProvider(notes.backListener);
                }
                return;
            }
            case 16: {
                SavedHymnsFragment savedHymns=(SavedHymnsFragment)t;
                int defaultCode=SavedHymnsFragment.DEFAULT_CODE;
                if(((MainActivity)AppUtils.getActivityRef(savedHymns).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(savedHymns).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(savedHymns).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(savedHymns).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.drawer_menu_item_saved_hymns));
                    savedHymns.toolbar.setBackgroundColor(0);
                    savedHymns.callback=new FragmentMenuCallback(11,savedHymns);
                    ((MainActivity)AppUtils.getActivityRef(savedHymns).get()).addMenuProvider(savedHymns.callback);
                }
                return;
            }
            case 17: {
                SiteFragment site=(SiteFragment)t;
                int initialIndex=SiteFragment.INITIAL_INDEX;
                if(((MainActivity)AppUtils.getActivityRef(site).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(site).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(site).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(site).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.drawer_menu_item_god));
                    site.toolbar.setBackgroundColor(0);
                    site.callback=new FragmentMenuCallback(13,site);
                    ((MainActivity)AppUtils.getActivityRef(site).get()).addMenuProvider(site.callback);
                }
                return;
            }
            case 18: {
                TestamentsFragment testaments=(TestamentsFragment)((ResultObserver)t).owner;
                LinearLayoutManager layoutManager=testaments.layoutManager;
                ArrayList items=testaments.items;
                String book=testaments.book;
                // If the book is not found, index stays 0 and the list scrolls to the first item.
                // Items must be non-null Strings.
                for(int i=0;i<items.size();i++){
                    if(((String)items.get(i)).equals(book)){
                        index=i;
                        break;
                    }
                }
                layoutManager.scrollToPositionWithOffset(index,20);
                return;
            }
            default: {
                TitlesFragment titles=(TitlesFragment)t;
                int defaultPosition=TitlesFragment.defaultPosition;
                if(((MainActivity)AppUtils.getActivityRef(titles).get()).getSupportActionBar()!=null){
                    ActionBar actionBar=((MainActivity)AppUtils.getActivityRef(titles).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(titles).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar=((MainActivity)AppUtils.getActivityRef(titles).get()).getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(MyApplication.appContext.getString(R.string.titles));
                    titles.toolbar.setBackgroundColor(0);
                    titles.listener=new FragmentMenuCallback(14,titles);
                    ((MainActivity)AppUtils.getActivityRef(titles).get()).addMenuProvider(titles.listener);
                }
                return;
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This never returns. The unchecked cast is erased, so the original throwable is thrown
        // unchanged, and callers write throw sneakyThrow(e) to satisfy the compiler.
        throw (T) thrown;
    }
}
