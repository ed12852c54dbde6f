/*
 * Lists saved hymns in a RecyclerView through a HymnsAdapter, fed by the savedHymns data of a
 * fragment-scoped SavedHymnsViewModel via a ListObserver. onCreateView binds the views and picks
 * the message colour and background from the day or night reading mode. It then wires up the
 * adapter, the observer and an ItemTouchHelper, and resets the search query. onStart reports the
 * fragment to MainActivity's drawer once per created view. onDestroy clears the disposables and
 * removes the menu provider held in callback.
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

import java.lang.ref.WeakReference;

import app.adapters.HymnsAdapter;
import app.util.AppUtils;
import io.reactivex.disposables.CompositeDisposable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import viewmodels.SavedHymnsViewModel;

public class SavedHymnsFragment extends Fragment {
    public static final int DEFAULT_CODE = 0;
    public boolean isDayTheme;
    public boolean started;
    public FragmentMenuCallback callback;
    public Toolbar toolbar;
    public String query;
    public HymnsAdapter adapter;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    public SavedHymnsViewModel viewModel;
    public TextView messageText;
    public ImageView imageView;

    /**
     * Kept as a field so a recreated view reuses the same observer instance instead of getting a
     * new one.
     */
    public ListObserver observer;
    public Paint paint;
    public SearchView searchView;
    public MenuItem searchMenuItem;

    public final CompositeDisposable disposables = new CompositeDisposable();


    public SavedHymnsFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only pending disposables are cleared; nothing is written to outState.
        this.disposables.clear();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Every onCreateView sets started back to false, so the drawer is updated once per view.
        if (!this.started) {
            this.started = true;
            ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
        }
    }

    /**
     * Whole-text spans: colour rgb(0, 169, 220), bold, and a size of 27 dip.
     */
    public SpannableString highlightTitle(String strText) {
        SpannableString titulo = new SpannableString(strText);

        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(0, 169, 220));

        titulo.setSpan(fcs, 0, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titulo.setSpan(new StyleSpan(Typeface.BOLD), 0, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titulo.setSpan(new AbsoluteSizeSpan(27, true), 0, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return titulo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View rootView = inflater.inflate(R.layout.fragment_saved_hymns, container, false);

        this.imageView = rootView.findViewById(R.id.imageViewNotesAndFavorites);

        this.messageText = rootView.findViewById(R.id.txtNotesAndFavorites);

        this.emptyLayout = rootView.findViewById(R.id.lnFocus);

        this.recyclerView = rootView.findViewById(R.id.recyclerview);

        this.toolbar = rootView.findViewById(R.id.toolbar);

        // Any read mode other than "day" is treated as night.
        this.isDayTheme = AppUtils.getReadMode().equals("day");

        // Each new view starts with an empty search query.
        this.query = "";

        this.started = false;

        if (this.isDayTheme)
            this.messageText.setTextColor(Color.parseColor("#ffe100"));
        else
            this.messageText.setTextColor(Color.parseColor("#00eaff"));

        Drawable background = AppUtils.getThemeBackground(true);
        this.emptyLayout.setBackground(background);

        this.paint = new Paint();

        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The activity and the fragment are passed as weak references, so the adapter keeps
        // neither of them alive.
        this.adapter = new HymnsAdapter(new WeakReference(getActivity()), new WeakReference(SavedHymnsFragment.this),
                this.isDayTheme);

        this.viewModel = (SavedHymnsViewModel) new ViewModelProvider(this).get(SavedHymnsViewModel.class);
        // Created only when missing, because this field lives as long as the fragment and outlasts
        // view recreation.
        if (this.observer == null)
            this.observer = new ListObserver(3, SavedHymnsFragment.this);
        // Registration is skipped while savedHymns already has an observer, so the list is not
        // observed twice. The registration is tied to the view's lifecycle owner.
        if (!viewModel.savedHymns.hasObservers())
            this.viewModel.savedHymns.observe(getViewLifecycleOwner(), this.observer);

        this.recyclerView.setAdapter(this.adapter);

        // The ItemTouchHelper uses SwipeActionDecoration as its callback for touch gestures on the
        // list rows, and is attached after the adapter is set.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new SwipeActionDecoration(SavedHymnsFragment.this, 12, 5));
        touchHelper.attachToRecyclerView(this.recyclerView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Removes the menu provider stored in callback, so the activity stops holding it once this
        // fragment is destroyed.
        this.disposables.clear();
        ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuProvider(this.callback);

        super.onDestroy();
    }

}
