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
import androidx.lifecycle.e1_2;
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

/**
 * Lists markers in a RecyclerView with swipe actions and a themed background.
 */
public class MarkerFragment extends androidx.fragment.app.e0_2 {
    public static final int NONE = 0;
    public RecyclerView recyclerView;
    public List verses;
    public MarkerAdapter adapter;
    public Toolbar toolbar;
    public Paint p;
    public boolean isDayMode;
    public SearchView searchView;
    public LinearLayout linearLayout;
    public boolean loaded;
    public MarkerFragment frag;
    public FragmentMenuListener listener;
    public VerseViewModel ViewModel;
    public ListObserver observer;

    public final y8.a_2 d = new y8.a_2(0);
    public MenuItem searchItem;

    public MarkerFragment() {
    }

    @Override
    public final void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
    }

    @Override
    public final void F(Bundle savedInstanceState) {
        // d.d() is also called from z.
        d.d();
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mview = inflater.inflate(R.layout.fragment_marker, container, false);
        frag = this;
        linearLayout = mview.findViewById(R.id.lnFocus);
        recyclerView = mview.findViewById(R.id.recyclerview);
        toolbar = mview.findViewById(R.id.toolbar);
        isDayMode = AppUtils.getReadMode().equals("day");
        // verses starts empty on each view creation, so the adapter begins with an empty list.
        verses = new ArrayList<>();
        loaded = false;

        Drawable bg = AppUtils.getThemeBackground(true);

        linearLayout.setBackground(bg);
        p = new Paint();
        j();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        adapter = new MarkerAdapter(new WeakReference<>(j()), new WeakReference<>(this), isDayMode);
        ViewModel = new f.f_2((e1_2) this).x(VerseViewModel.class);
        // The observer is created once per fragment instance and reused when the view is created
        // again.
        if (this.observer == null) this.observer = new ListObserver(2, this);
        // The observer is registered only when markers.d() returns false.
        if (!ViewModel.markers.d())
            ViewModel.markers.e(o(), this.observer);
        recyclerView.setAdapter(adapter);
        MarkerAdapter markerAdapter = adapter;
        if (verses != null) {
            // The adapter gets its own copy, so later changes to verses do not reach it.
            markerAdapter.items = new ArrayList<>(verses);
        }
        if (markerAdapter.items != null) {
            ArrayList newVerses = markerAdapter.items;
            // pending is a second, separate copy of items.
            markerAdapter.pending = new ArrayList<>(newVerses);
        }
        markerAdapter.d();
        new m1.y_2(new SwipeActionDecoration(this, 12, 3)).i(recyclerView);
        return mview;
    }

    @Override
    public final void G() {
        X = true;
        // loaded is reset in y, so the drawer selection updates once per created view.
        if (!loaded) {
            loaded = true;
            ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
        }
    }

    @Override
    public final void z() {
        d.d();
        ((MainActivity) AppUtils.getActivityRef(this).get()).removeCallback(listener);
        X = true;
    }

    public final SpannableString createHeaderSpan(String title) {
        SpannableString sp = new SpannableString(title);
        // Color (0, 169, 220) is applied across the whole title. Size 27 is in dip, and flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE.
        sp.setSpan(new ForegroundColorSpan(Color.rgb(0, 169, 220)), 0, title.length(), 33);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 33);
        sp.setSpan(new AbsoluteSizeSpan(27, true), 0, title.length(), 33);
        return sp;
    }

    public final void requestFocusView() {
        // Does nothing before the view has been created.
        if (linearLayout != null)
            linearLayout.requestFocus();
    }

}
