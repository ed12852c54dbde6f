/*
 * Shows the selected hymn book as a swipeable, searchable list in a RecyclerView. onCreateView
 * reads the chosen book file from shared preferences and builds the adapter and swipe helper. It
 * then either reuses hymns already held by HymnBookViewModel or loads them with DbTask on an io
 * thread, handing the result to ResultObserver on the main thread. showHymnsDelayed hides the
 * progress bar and runs a TaskRunnable 100 ms later; its timers sit in disposables, which
 * onCreateView and onDestroy clear.
 */
package app.verses;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.HymnAdapter;
import app.db.tasks.DbTask;
import app.listeners.ResultObserver;
import app.util.AppUtils;
import app.viewmodels.HymnBookViewModel;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HymnBookFragment extends Fragment {

    public static final int INITIAL_INDEX = 0;
    /**
     * Menu provider that onDestroy removes from MainActivity.
     */
    public FragmentMenuCallback callback;
    public RecyclerView recyclerView;
    public Paint paint;
    /**
     * Set in onCreateView from the stored read mode and passed to HymnAdapter; true only when that
     * mode is "day".
     */
    public boolean dayMode;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public HymnAdapter adapter;
    public ProgressBar progressBar;
    public HymnBookViewModel viewModel;
    public Toolbar toolbar;
    public LinearLayout linearLayout;
    public MenuItem searchMenuItem;
    public SearchView searchView;
    public View rootView;
    public String hymnBookFile;
    /**
     * Reset to false in onCreateView, so onStart updates the drawer selection once per created
     * view rather than on every restart.
     */
    public boolean registered;

    public HymnBookFragment() {
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.registered) {
            return;
        }
        // The flag is set before the activity call, which casts the host to MainActivity and
        // highlights this fragment in the drawer.
        this.registered = true;
        ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
    }

    /**
     * Collapses an expanded search box and hides the keyboard; when the search view is absent or
     * already iconified, only the keyboard step runs.
     */
    public final void resetSearch() {
        if (this.searchView != null && !this.searchView.isIconified()) {
            // The false argument clears the query without submitting it, so the reset triggers no
            // search.
            this.searchView.setQuery("", false);
            this.searchView.setIconified(true);
            this.searchMenuItem.collapseActionView();
        }
        if (this.adapter != null) {
            this.adapter.hideKeyboard();
        }
    }

    /**
     * Starts a fresh load of hymnBookFile off the main thread. The progress bar is shown first,
     * and any failure while touching it is ignored so the load still starts.
     */
    public final void loadHymnBook() {
        try {
            if (this.rootView != null) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {

        }

        // DbTask is the Callable run by Single.fromCallable. subscribeOn(io) keeps the database
        // work off the UI thread, and observeOn(mainThread) lets ResultObserver update views.
        DbTask dbTask = new DbTask(this, 11, this.hymnBookFile);
        Single taskSingle = Single.fromCallable(dbTask).subscribeOn(Schedulers.io());
        Scheduler resultScheduler = AndroidSchedulers.mainThread();
        taskSingle.observeOn(resultScheduler).subscribe(new ResultObserver(3, this));
    }

    /**
     * Wraps the title in three spans over its whole length: black colour, 23 dp size (the true
     * flag means dip units) and bold. For a five-character title, each span runs from 0 to 5.
     */
    public final SpannableString styleTitle(CharSequence title) {
        int titleColor = Color.rgb(0, 0, 0);
        SpannableString spannableStringTitle = new SpannableString(title);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(titleColor);
        // Flag 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, the same flag the next two
        // spans use.
        spannableStringTitle.setSpan(foregroundColorSpan, 0, title.length(), 33);
        spannableStringTitle.setSpan(new AbsoluteSizeSpan(23, true), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringTitle;
    }

    /**
     * A null view shows nothing; otherwise the progress bar is hidden before the delayed display
     * is queued.
     */
    public final void showHymnsDelayed(View view) {
        if (view != null) {
            try {
                if (this.rootView != null) {
                    this.progressBar.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {

            }
            try {
                // Runs the task once after a 100 ms delay and keeps the subscription for clearing
                CompositeDisposable disposables = this.disposables;
                Completable timer = Completable.timer(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                TaskRunnable taskRunnable = new TaskRunnable(this, 1);
                Disposable timerSubscriber = timer.subscribe(taskRunnable);
                disposables.add(timerSubscriber);
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view.
        this.rootView = inflater.inflate(R.layout.fragment_hymn_books, container, false);
        this.registered = false;

        // The same string names both the preferences file and the key; when nothing is stored, the
        // default book file is used.
        this.hymnBookFile = MyApplication.instance.getSharedPreferences("com.example.assortedverses.brazil.hymnBook", 0).getString("com.example.assortedverses.brazil.hymnBook", "harpaCrista.xml");
        RelativeLayout relativeLayout = this.rootView.findViewById(R.id.relativeLayoutHymnFragment);
        this.progressBar = this.rootView.findViewById(R.id.progressBar);
        this.toolbar = this.rootView.findViewById(R.id.toolbar);
        this.linearLayout = this.rootView.findViewById(R.id.ln);
        // Only dayMode records which mode is active, and HymnAdapter receives it below.
        if (AppUtils.getReadMode().equals("day")) {
            relativeLayout.setBackgroundColor(Color.parseColor("#00212121"));
            Drawable themeBackground = AppUtils.getThemeBackground(true);
            this.linearLayout.setBackground(themeBackground);
            this.dayMode = true;
        } else {
            relativeLayout.setBackgroundColor(Color.parseColor("#00212121"));
            Drawable themeBackground2 = AppUtils.getThemeBackground(true);
            this.linearLayout.setBackground(themeBackground2);
            this.dayMode = false;
        }

        // Scoped to this fragment, so the hymn list cached in the ViewModel survives configuration
        // changes and lets the check below skip reloading.
        this.viewModel = new ViewModelProvider(this).get(HymnBookViewModel.class);
        recyclerView = this.rootView.findViewById(R.id.recyclerview);


        // Orientation 1 is LinearLayoutManager.VERTICAL; false keeps the normal item order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Weak references let the adapter reach the activity and fragment without keeping them
        // alive.
        adapter = new HymnAdapter(new WeakReference<>(getActivity()), new WeakReference<>(this), dayMode);
        recyclerView.setAdapter(adapter);
        this.paint = new Paint();
        // The swipe callback receives this fragment and is attached through ItemTouchHelper, so it
        // handles swipes on rows.
        SwipeActionDecoration swipeActionDecoration = new SwipeActionDecoration(this, 8, 2);
        new ItemTouchHelper(swipeActionDecoration).attachToRecyclerView(recyclerView);
        // Drops timers left from a previous view before a new display is scheduled.
        this.disposables.clear();

        List hymns = this.viewModel.hymns;
        // Cached hymns are reused only when the list is non-empty and a filtered list exists; an
        // empty list or a null filtered list triggers a full reload.
        if (hymns != null && hymns.size() > 0 && this.viewModel.filtered != null) {
            showHymnsDelayed(this.rootView);
        } else {
            loadHymnBook();
        }

        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        // Cancels any pending delayed display before removing this fragment's menu provider from
        // the activity.
        this.disposables.clear();
        ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuProvider(this.callback);
        super.onDestroy();
    }
}
