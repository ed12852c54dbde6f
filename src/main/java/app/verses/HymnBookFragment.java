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
import androidx.lifecycle.e1_2;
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

/**
 * Lists the hymns of the hymn book file named in preferences and reuses the view model's list when
 * it already holds one.
 */
public class HymnBookFragment extends Fragment {

    public static final int INITIAL_INDEX = 0;
    public FragmentMenuCallback callback;
    public RecyclerView recyclerView;
    public Paint paint;
    public boolean dayMode;
    public final y8.a_2 disposables = new y8.a_2(0);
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
     * Reset to false in onCreateView, so updateDrawerSelection runs once per created view rather
     * than once per fragment.
     */
    public boolean registered;

    public HymnBookFragment() {
    }

    @Override
    public final void F(Bundle savedInstanceState) {
        this.disposables.d();
    }

    @Override
    public final void G() {
        X = true;
        // Only the first call after each onCreateView reaches updateDrawerSelection; later calls
        // just set X.
        if (this.registered) {
            return;
        }
        this.registered = true;
        ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
    }

    public final void resetSearch() {
        // Skipped when searchView is null or its m0 flag is set; searchMenuItem is assumed
        // non-null whenever searchView is.
        if (this.searchView != null && !this.searchView.m0) {
            this.searchView.t("", false);
            this.searchView.setIconified(true);
            this.searchMenuItem.collapseActionView();
        }
        // adapter stays null until onCreateView has run.
        if (this.adapter != null) {
            this.adapter.hideKeyboard();
        }
    }

    public final void loadHymnBook() {
        // Any exception here is swallowed so that the load below always starts.
        try {
            if (this.rootView != null) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {

        }

        // The result reaches a ResultObserver built with this fragment, which is where the list
        // gets shown.
        DbTask dbTask = new DbTask(this, 11, this.hymnBookFile);
        h9.c_2 taskSingle = new h9.a_2(dbTask).c(m9.e_2.a);
        x8.j_2 resultScheduler = w8.b_2.a();
        new h9.c_2(taskSingle, 0, resultScheduler).a(new ResultObserver(3, this));
    }

    /**
     * Black, 23 dip and bold over the whole title; an empty title gets spans covering 0 to 0.
     */
    public final SpannableString styleTitle(CharSequence title) {
        int titleColor = Color.rgb(0, 0, 0);
        SpannableString spannableStringTitle = new SpannableString(title);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(titleColor);
        // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, the same flag the other two spans
        // use.
        spannableStringTitle.setSpan(foregroundColorSpan, 0, title.length(), 33);
        spannableStringTitle.setSpan(new AbsoluteSizeSpan(23, true), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringTitle;
    }

    /**
     * Does nothing for a null view; the progress bar is hidden before the delayed task is
     * scheduled.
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
                y8.a_2 disposables = this.disposables;
                x8.a_2 timer = x8.a_2.x(100L, TimeUnit.MILLISECONDS, w8.b_2.a());
                TaskRunnable taskRunnable = new TaskRunnable(this, 1);
                d9.b_2 timerSubscriber = new d9.b_2(taskRunnable);
                timer.u(timerSubscriber);
                disposables.a(timerSubscriber);
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public final void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared with every new view so that G registers it with the drawer again.
        this.rootView = inflater.inflate(R.layout.fragment_hymn_books, container, false);
        this.registered = false;

        // Falls back to harpaCrista.xml when nothing is stored; the preference file and key share
        // one name.
        this.hymnBookFile = MyApplication.instance.getSharedPreferences("com.example.app.hymnBook", 0).getString("com.example.app.hymnBook", "harpaCrista.xml");
        RelativeLayout relativeLayout = this.rootView.findViewById(R.id.relativeLayoutHymnFragment);
        this.progressBar = this.rootView.findViewById(R.id.progressBar);
        this.toolbar = this.rootView.findViewById(R.id.toolbar);
        this.linearLayout = this.rootView.findViewById(R.id.ln);
        // Both branches set the same fully transparent background (alpha 00) and theme drawable;
        // only dayMode differs, and it is handed to the adapter.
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

        this.viewModel = (HymnBookViewModel) new f.f_2((e1_2) this).x(HymnBookViewModel.class);
        recyclerView = this.rootView.findViewById(R.id.recyclerview);


        // Orientation 1 is vertical, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(j(), 1, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives only weak references to j() and this fragment.
        adapter = new HymnAdapter(new WeakReference<>(j()), new WeakReference<>(this), dayMode);
        recyclerView.setAdapter(adapter);
        this.paint = new Paint();
        SwipeActionDecoration swipeActionDecoration = new SwipeActionDecoration(this, 8, 2);
        new m1.y_2(swipeActionDecoration).i(recyclerView);
        // Called before the branch below can add a new timer subscription.
        this.disposables.d();

        List hymns = this.viewModel.items;
        // A cached list is shown without a new query; loadedFile is only checked for null, not
        // compared with hymnBookFile.
        if (hymns != null && hymns.size() > 0 && this.viewModel.loadedFile != null) {
            showHymnsDelayed(this.rootView);
        } else {
            loadHymnBook();
        }

        return this.rootView;
    }

    @Override
    public final void z() {
        // Assumes the activity reference still resolves; get() returning null would throw here.
        this.disposables.d();
        ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuCallback(this.callback);
        X = true;
    }
}
