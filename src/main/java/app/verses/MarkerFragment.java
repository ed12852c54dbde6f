/*
 * Shows the list of marked verses in a RecyclerView backed by a MarkerAdapter. onCreateView builds
 * the list, gets the VerseViewModel, subscribes a ListObserver of type 2 to its markers LiveData
 * and attaches swipe handling through SwipeActionDecoration. onStart updates the activity's drawer
 * selection once per created view, and onDestroy removes the menu provider held in listener.
 */
package app.verses;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.adapters.MarkerAdapter;
import app.util.AppUtils;
import app.viewmodel.VerseViewModel;
import androidx.recyclerview.widget.ItemTouchHelper;
import io.reactivex.disposables.CompositeDisposable;

public class MarkerFragment extends androidx.fragment.app.Fragment {
    public static final int NONE = 0;
    public RecyclerView recyclerView;
    public List verses;
    public MarkerAdapter adapter;
    public Toolbar toolbar;
    public Paint paint;
    public boolean isDayMode;
    public SearchView searchView;
    public LinearLayout linearLayout;
    public boolean loaded;
    public MarkerFragment frag;
    public FragmentMenuCallback listener;
    public VerseViewModel ViewModel;
    public ListObserver observer;

    public final CompositeDisposable d = new CompositeDisposable();
    public MenuItem searchItem;

    public MarkerFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Clears the disposables when state is saved; nothing is written to the bundle.
        d.clear();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mview = inflater.inflate(R.layout.fragment_marker, container, false);
        frag = this;
        linearLayout = mview.findViewById(R.id.lnFocus);
        recyclerView = mview.findViewById(R.id.recyclerview);
        toolbar = mview.findViewById(R.id.toolbar);
        // Read once per view, so a change of read mode reaches the adapter only when the view is
        // rebuilt.
        isDayMode = AppUtils.getReadMode().equals("day");
        verses = new ArrayList<>();
        loaded = false;

        Drawable bg = AppUtils.getThemeBackground(true);

        linearLayout.setBackground(bg);
        paint = new Paint();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MarkerAdapter(new WeakReference<>(getActivity()), new WeakReference<>(this), isDayMode);
        ViewModel = new ViewModelProvider(this).get(VerseViewModel.class);
        // The observer object is created once per fragment instance and reused when the view is
        // recreated.
        if (this.observer == null) this.observer = new ListObserver(2, this);
        // Registering only when markers has no observers prevents a second subscription. The
        // registration is tied to the view lifecycle, so it is dropped when the view is destroyed
        // and can register again for the next view.
        if (!ViewModel.markers.hasObservers())
            ViewModel.markers.observe(getViewLifecycleOwner(), this.observer);
        recyclerView.setAdapter(adapter);
        MarkerAdapter markerAdapter = adapter;
        // verses is a fresh empty list at this point, so items starts empty, and pending gets its
        // own separate copy.
        if (verses != null) {
            markerAdapter.items = new ArrayList<>(verses);
        }
        if (markerAdapter.items != null) {
            ArrayList newVerses = markerAdapter.items;
            markerAdapter.pending = new ArrayList<>(newVerses);
        }
        // Redraws every row after items and pending have been replaced.
        markerAdapter.notifyDataSetChanged();
        // ItemTouchHelper routes swipe and drag gestures on this RecyclerView to
        // SwipeActionDecoration.
        new ItemTouchHelper(new SwipeActionDecoration(this, 12, 3)).attachToRecyclerView(recyclerView);
        return mview;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // loaded is reset in onCreateView, so the drawer is updated once per created view.
        if (!loaded) {
            loaded = true;
            ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
        }
    }

    @Override
    public final void onDestroy() {
        d.clear();
        ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuProvider(listener);
        super.onDestroy();
    }

    public final SpannableString createHeaderSpan(String title) {
        SpannableString sp = new SpannableString(title);
        // Colour, bold and a 27 dip size span the whole title, and with an empty title the spans
        // cover nothing; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        sp.setSpan(new ForegroundColorSpan(Color.rgb(0, 169, 220)), 0, title.length(), 33);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 33);
        sp.setSpan(new AbsoluteSizeSpan(27, true), 0, title.length(), 33);
        return sp;
    }

    public final void requestFocusView() {
        // linearLayout is null before the first onCreateView, and then the call does nothing.
        if (linearLayout != null)
            linearLayout.requestFocus();
    }

}
