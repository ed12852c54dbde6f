/*
 * Drives the search screen, which switches one RecyclerView between two adapters. A
 * BookListAdapter lists the view model's books (mode 1), and a SearchResultsAdapter shows a
 * SearchResult (mode 2). Mode and result live in the SearchViewModel, so when the view is
 * recreated, onCreateView restores the results if the mode isn't 1 and a result exists, and the
 * book list otherwise. Theme colors follow the read mode, and a swipe helper and a click listener
 * on the hint view are attached. onStart updates the drawer once per view, and onDestroy clears
 * subscriptions and removes the menu callback.
 */
package app.verses;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.listeners.ViewClickListener;
import app.adapters.BookListAdapter;
import app.adapters.SearchResultsAdapter;
import app.util.AppUtils;
import models.SearchResult;
import io.reactivex.disposables.CompositeDisposable;

public class TextSwipeFragment extends Fragment {

    public BookListAdapter resultsAdapter;
    public SearchResultsAdapter searchAdapter;
    /**
     * Bound to R.id.txtBack; it is shown only while search results are on screen.
     */
    public TextView hintView;
    public static final int DEFAULT_POSITION = 0;
    public boolean initialized;
    /**
     * Holds the Bible version from AppUtils, not the search text; the adapter's query comes from
     * the view model.
     */
    public String query;
    public RecyclerView recyclerView;
    public View rootView;
    public LinearLayout focusLayout;
    /**
     * Set to this in onCreateView and passed to the book adapter as a weak reference.
     */
    public TextSwipeFragment self;
    public boolean isDayTheme;
    public TextView searchText;
    public ProgressBar progressBar;
    public LinearLayout emptyLayout;
    public Paint paint;
    public FragmentMenuCallback callback;
    public MenuItem searchMenuItem;
    public SearchView searchView;
    public Toolbar toolbar;
    public app.viewmodel.SearchViewModel viewModel;

    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        disposables.clear();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!initialized) {
            initialized = true;
            ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
        }
    }

    /**
     * Records mode 1 so a recreated view shows the books again; the adapter gets the view model's
     * list itself, not a copy.
     */
    public final void showBooks() {
        hintView.setVisibility(View.GONE);
        resultsAdapter.books = viewModel.books;
        resultsAdapter.notifyDataSetChanged();
        viewModel.mode = 1;
        recyclerView.setAdapter(resultsAdapter);
    }

    /**
     * The view model and the adapter hold the same result, and mode 2 makes onCreateView restore
     * this view.
     */
    public final void showSearchResults(SearchResult result) {
        Drawable drawable = AppUtils.getThemeBackground(true);
        focusLayout.setBackground(drawable);
        hintView.setVisibility(View.VISIBLE);

        viewModel.result = result;
        viewModel.mode = 2;
        searchAdapter.results = result;
        searchAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(searchAdapter);
    }

    /**
     * Acts only when the search view exists and is expanded; setQuery with false clears the text
     * without submitting, and searchMenuItem must be set whenever searchView is.
     */
    public final void clearSearch() {
        if (searchView != null && !searchView.isIconified()) {
            searchView.setQuery("", false);
            searchView.setIconified(true);
            searchMenuItem.collapseActionView();
        }
        // The keyboard is hidden whenever the results adapter exists, even if the search view was
        // already collapsed.
        if (searchAdapter != null) {
            searchAdapter.hideKeyboard();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        self = this;
        initialized = false;
        focusLayout = rootView.findViewById(R.id.lnFocus);
        searchText = (TextView) rootView.findViewById(R.id.txtSearch);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.lnNothingFound);
        hintView = (TextView) rootView.findViewById(R.id.txtBack);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        toolbar = rootView.findViewById(R.id.toolbar);
        // Same id as hintView, so this is the same view object under another name.
        TextView backView = (TextView) rootView.findViewById(R.id.txtBack);
        // Only "day" picks the day colors; both branches set the same background and differ in
        // text and hint colors.
        if (AppUtils.getReadMode().equals("day")) {
            searchText.setTextColor(Color.parseColor("#ffe100"));
            Drawable drawable = AppUtils.getThemeBackground(true);
            focusLayout.setBackground(drawable);
            backView.setBackgroundColor(Color.parseColor("#669E151F"));
            isDayTheme = true;
        } else {
            searchText.setTextColor(Color.parseColor("#00eaff"));
            Drawable drawable = AppUtils.getThemeBackground(true);
            focusLayout.setBackground(drawable);
            backView.setBackgroundColor(Color.parseColor("#661c1c1c"));
            isDayTheme = false;
        }
        viewModel = new ViewModelProvider(this).get(app.viewmodel.SearchViewModel.class);

        paint = new Paint();
        query = AppUtils.getBibleVersion();

        // Load item list
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultsAdapter = new BookListAdapter(new WeakReference<>(getActivity()), new WeakReference<>(self), isDayTheme);
        searchAdapter = new SearchResultsAdapter(new WeakReference<>(getActivity()), isDayTheme);
        // The adapter takes the view model's query before any restored results are shown.
        searchAdapter.query = viewModel.query;
        SearchResult result = viewModel.result;
        // Mode 2 with a stored result shows the results; mode 1, or no result, shows the books.
        if (viewModel.mode != 1 && result != null) {
            showSearchResults(result);
        } else {
            showBooks();
        }
        // Nothing to list yet: show the search hint
        ArrayList books = viewModel.books;
        // With no book list or at most one entry, the back hint is hidden and the empty layout
        // with the search hint is shown; this runs after the branch above, so it applies in
        // results mode too.
        if (books == null || books.size() <= 1) {
            hintView.setVisibility(View.GONE);
            searchText.setText(R.string.search_hint);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Tapping the hint view runs ViewClickListener with code 8 on this fragment.
        hintView.setOnClickListener(new ViewClickListener(8, this));
        // Swipe gestures on the rows come from this ItemTouchHelper callback.
        SwipeActionDecoration swipeAction = new SwipeActionDecoration(this, 8, 6);
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeAction);
        itemTouchhelper.attachToRecyclerView(recyclerView);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        // As in onSaveInstanceState, subscriptions are cleared; the cast assumes MainActivity is
        // the host.
        disposables.clear();
        ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuProvider(callback);
        super.onDestroy();
    }
}
