/*
 * Shows the user's notes and favorites in a RecyclerView, filtered by an optional category (null
 * means all). Four VerseListObserver instances watch four LiveData streams of the view model and
 * fill four lists, and selectList hands one of them to the adapter. The index of the visible list
 * and the category survive recreation through the saved state, with the category also taken from
 * the arguments. showHeader and updateHeaderWithCount keep the clickable header line in step with
 * the list size and the search result count. Subscriptions in the shared CompositeDisposable are
 * cleared on save, on view destruction and, from the category picker, on a category change.
 */
package app.verses;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.adapters.SearchResultsAdapter2;
import io.reactivex.disposables.CompositeDisposable;
import androidx.core.content.ContextCompat;
import factories.NotesViewModelFactory;
import app.util.AppUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import viewmodels.NotesAndFavoritesViewModel;

public class NotesAndFavoritesFragment extends Fragment {
    public static final int defaultFilter;
    public TextView orderByView;
    /**
     * Header text without any search suffix; updateHeaderWithCount restores or extends this value,
     * so it must be set by showHeader first.
     */
    public String headerText;
    public String searchQuery;
    public boolean isLoading;
    public boolean isDayTheme;
    public String selectedCategory;
    /**
     * Set in onCreateView; listeners such as the category picker use it to reach the hosting
     * activity.
     */
    public NotesAndFavoritesFragment fragmentSelf;
    public FragmentMenuCallback backListener;
    public Toolbar toolbar;
    /**
     * Index of the visible list, 0 to 3 as in selectList; saved under "currentVerseObserver" and
     * read back in onCreateView.
     */
    public int currentVerse;
    public SearchView searchView;
    public MenuItem searchMenuItem;
    public NotesAndFavoritesViewModel viewModel;
    public SearchResultsAdapter2 adapter;
    public Paint highlightPaint;
    public ImageView iconView;
    public TextView emptyText;
    public LinearLayout focusLayout;
    public RecyclerView recyclerView;
    /**
     * Reset to false in each onCreateView, so the drawer selection is updated once per created
     * view.
     */
    public boolean isRegistered;
    /**
     * Contents for selectList indexes 0, 1, 2 and 3 in that order; recreated empty with each view.
     */
    public List allItems;
    public List firstTypeItems;
    public List secondTypeItems;
    public List thirdTypeItems;
    /**
     * Created only when null, so the same observer objects are reused when the view is recreated.
     */
    public VerseListObserver loadObserver;
    public VerseListObserver countObserver;
    public VerseListObserver secondObserver;
    public VerseListObserver thirdObserver;
    public final CompositeDisposable disposables;

    static {
        defaultFilter = 0;
    }

    public NotesAndFavoritesFragment() {
        disposables = new CompositeDisposable();
    }

    /**
     * Spans the whole string with black, 23dp, bold (StyleSpan 1) and flag 33,
     * SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public static SpannableString styleBlack(NotesAndFavoritesFragment notesAndFavoritesFragment, String str) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, str.length(), 33);
        spannableString.setSpan(new AbsoluteSizeSpan(23, true), 0, str.length(), 33);
        spannableString.setSpan(new StyleSpan(1), 0, str.length(), 33);
        return spannableString;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle outState) {
        // Pending subscriptions are dropped before the state is written, so no result arrives into
        // a fragment that is being saved.
        this.disposables.clear();
        outState.putInt("currentVerseObserver", this.currentVerse);
        // "param1" is the same key onCreate reads, from the saved state or from the arguments.
        outState.putString("param1", this.selectedCategory);
        super.onSaveInstanceState(outState);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        if (!this.isRegistered) {
            // Only the first resume after the view is created reports this fragment to the
            // activity's drawer.
            this.isRegistered = true;
            ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
        }
    }

    /**
     * Empties the stored query; an open search view is also cleared, iconified and its menu item
     * collapsed, and the keyboard is hidden through the adapter.
     */
    public final void clearSearch() {
        this.searchQuery = "";
        if (!(this.searchView == null || this.searchView.isIconified())) {
            this.searchView.setQuery("", false);
            this.searchView.setIconified(true);
            this.searchMenuItem.collapseActionView();
        }
        SearchResultsAdapter2 adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.hideKeyboard();
        }
    }

    /**
     * Builds "label (size)", for example "Notes" and 5 give "Notes (5)", stores it in headerText
     * and shows the header. A size of 0 or less shows the no_notes text and bookmark icon, and a
     * positive size clears both.
     */
    public final void showHeader(String str, int size) {
        String str3 = str + " (" + size + ")";
        this.orderByView.setVisibility(View.VISIBLE);
        this.headerText = str3;
        this.orderByView.setText(str3);
        if (size > 0) {
            this.iconView.setImageDrawable(null);
            this.emptyText.setText((CharSequence) null);
            return;
        }
        this.emptyText.setText(MyApplication.appContext.getString(R.string.no_notes));
        this.iconView.setImageDrawable(ContextCompat.getDrawable(MyApplication.appContext, R.drawable.bookmark));
    }

    /**
     * Resubmits the stored query (submit = true) so a refreshed list is filtered again; a null or
     * blank query does nothing.
     */
    public final void reapplySearch() {
        if (!(this.searchView == null || this.searchQuery == null || this.searchQuery.trim().length() <= 0)) {
            this.searchView.setQuery(this.searchQuery, true);
            this.adapter.hideKeyboard();
        }
    }

    /**
     * Same pattern as styleBlack but in a blue accent color at 27dp, bold.
     */
    public final SpannableString accentSpan(String str) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0, 169, 220)), 0, str.length(), 33);
        spannableString.setSpan(new StyleSpan(1), 0, str.length(), 33);
        spannableString.setSpan(new AbsoluteSizeSpan(27, true), 0, str.length(), 33);
        return spannableString;
    }

    /**
     * Any index other than 0, 1 or 2, including negative ones, falls through to the third-type
     * list.
     */
    public final void selectList(int which) {
        if (which == 0) {
            this.adapter.updateItems(this.allItems);
        } else if (which == 1) {
            this.adapter.updateItems(this.firstTypeItems);
        } else if (which == 2) {
            this.adapter.updateItems(this.secondTypeItems);
        } else {
            this.adapter.updateItems(this.thirdTypeItems);
        }
    }

    /**
     * A blank or null query restores the plain header. Otherwise the count goes on a new line, for
     * example "Notes (5)" with 2 results becomes "Notes (5)", a line separator, then the found
     * string and " (2)".
     */
    public final void updateHeaderWithCount(int total, CharSequence query) {
        if (query == null || query.toString().trim().length() <= 0) {
            this.orderByView.setText(this.headerText);
            return;
        }
        String str = System.getProperty("line.separator") + MyApplication.appContext.getString(R.string.found) + " (" + total + ")";
        this.orderByView.setText(this.headerText + str);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments; when both are missing, selectedCategory
        // stays null, meaning all categories.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
            if (savedInstanceState == null) {
                return;
            }
        }
        this.selectedCategory = savedInstanceState.getString("param1");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All view fields and lists are reassigned here, so state from a previous view does not
        // carry over except currentVerse, which is restored from the saved state.
        View inflate = inflater.inflate(R.layout.fragment_notes_and_favorites, container, false);
        this.fragmentSelf = this;
        this.iconView = inflate.findViewById(R.id.imageViewNotesAndFavorites);
        this.emptyText = inflate.findViewById(R.id.txtNotesAndFavorites);
        this.orderByView = inflate.findViewById(R.id.txtOrderBy);
        this.focusLayout = inflate.findViewById(R.id.lnFocus);
        this.recyclerView = inflate.findViewById(R.id.recyclerview);
        this.headerText = "";
        this.searchQuery = "";
        this.isLoading = false;
        this.isDayTheme = AppUtils.getReadMode().equals("day");
        this.currentVerse = 0;
        this.allItems = new ArrayList();
        this.firstTypeItems = new ArrayList();
        this.secondTypeItems = new ArrayList();
        this.thirdTypeItems = new ArrayList();
        if (savedInstanceState != null) {
            this.currentVerse = savedInstanceState.getInt("currentVerseObserver");
        }
        this.toolbar = inflate.findViewById(R.id.toolbar);
        this.isRegistered = false;
        if (this.isDayTheme) {
            this.orderByView.setBackgroundColor(Color.parseColor("#669E151F"));
            this.emptyText.setTextColor(Color.parseColor("#ffe100"));
        } else {
            this.orderByView.setBackgroundColor(Color.parseColor("#661c1c1c"));
            this.emptyText.setTextColor(Color.parseColor("#00eaff"));
        }
        // Header and empty-text colors differ between day and other read modes.
        this.focusLayout.setBackground(AppUtils.getThemeBackground(true));
        this.highlightPaint = new Paint();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives weak references to the activity and this fragment, not strong ones.
        this.adapter = new SearchResultsAdapter2(new WeakReference(getActivity()), new WeakReference(this), this.isDayTheme);
        // The view model is scoped to this fragment, and its factory receives selectedCategory, so
        // the first load is already filtered by the saved or argument category.
        this.viewModel = (NotesAndFavoritesViewModel) new ViewModelProvider(this, new NotesViewModelFactory(((MainActivity) AppUtils.getActivityRef(this).get()).getApplication(), this.selectedCategory)).get(NotesAndFavoritesViewModel.class);
        if (this.loadObserver == null) {
            this.loadObserver = new VerseListObserver(this, 0);
        }
        if (this.countObserver == null) {
            this.countObserver = new VerseListObserver(this, 1);
        }
        if (this.secondObserver == null) {
            this.secondObserver = new VerseListObserver(this, 2);
        }
        if (this.thirdObserver == null) {
            this.thirdObserver = new VerseListObserver(this, 3);
        }
        // Each observer is bound to the view lifecycle and removed when the view is destroyed; the
        // hasObservers check keeps a stream from getting a second observer.
        if (!this.viewModel.loadData.hasObservers()) {
            this.viewModel.loadData.observe(this.getViewLifecycleOwner(), this.loadObserver);
        }
        if (!this.viewModel.countData.hasObservers()) {
            this.viewModel.countData.observe(this.getViewLifecycleOwner(), this.countObserver);
        }
        if (!this.viewModel.secondData.hasObservers()) {
            this.viewModel.secondData.observe(this.getViewLifecycleOwner(), this.secondObserver);
        }
        if (!this.viewModel.thirdData.hasObservers()) {
            this.viewModel.thirdData.observe(this.getViewLifecycleOwner(), this.thirdObserver);
        }
        this.orderByView.setOnClickListener(new FilterClickListener(this, 0));
        // The header stays hidden until showHeader makes it visible.
        this.orderByView.setVisibility(View.GONE);
        this.recyclerView.setAdapter(this.adapter);
        // Shows the restored list index before any data has arrived; the lists are still empty
        // here.
        selectList(this.currentVerse);
        // Swipe gestures on rows are handled by SwipeActionDecoration, attached to this fragment's
        // RecyclerView.
        new ItemTouchHelper(new SwipeActionDecoration(this, 12, 4)).attachToRecyclerView(this.recyclerView);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        // Clears subscriptions and unregisters the menu provider from the activity before the view
        // goes away.
        this.disposables.clear();
        ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuProvider(this.backListener);
        super.onDestroyView();
    }
}
