/*
 * Builds the folder list screen. onCreateView inflates the layout and applies the theme
 * background. It then wires a FolderAdapter into the RecyclerView and registers a ListObserver on
 * the view model's data. The items field is copied into the adapter's allFolders and then into
 * folders, so the adapter starts with two separate lists holding the same entries. onStart asks
 * MainActivity to update its drawer selection, guarded by initialized so it happens once per
 * created view. Subscriptions in disposables are cleared when state is saved and on destroy, and
 * onDestroy also removes the menu provider held in callback.
 */
package app.verses;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.adapters.FolderAdapter;
import app.util.AppUtils;
import io.reactivex.disposables.CompositeDisposable;

/* Shows the list of saved folders. */
public class FolderFragment extends Fragment {
    public LinearLayout focusLayout;
    public ListObserver observer;
    public a4.FolderViewModel viewModel;
    /**
     * Set to this in onCreateView and handed to the adapter as a weak reference.
     */
    public FolderFragment currentFragment;
    public RecyclerView recyclerView;
    public FolderAdapter adapter;
    public boolean isDayTheme;
    /**
     * Reset to false by every onCreateView and set true by the first onStart after it, so the
     * drawer update runs once per view creation.
     */
    public boolean initialized;
    public Paint paint;
    public FragmentMenuCallback callback;
    public MenuItem searchMenuItem;
    public SearchView searchView;
    public Toolbar toolbar;
    /**
     * Raw list that onCreateView replaces with a new empty list before copying it into the
     * adapter.
     */
    public List items;
    public static final int DEFAULT_POSITION = 0;
    /**
     * CompositeDisposable.clear disposes what it holds but leaves the container usable, so
     * subscriptions can be added again after a state save.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Disposes pending subscriptions whenever state is saved; nothing is written into the
        // bundle.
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
     * All three spans run from 0 to text.length(), so the whole string is styled; for "Folders"
     * each span covers 0 to 7. The size of 27 is in density-independent pixels because the span's
     * second argument is true.
     */
    public final SpannableString styleTitle(String text) {
        SpannableString spannableString = new SpannableString(text);
        // Set color
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0,169,220)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set bold
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set size
        spannableString.setSpan(new AbsoluteSizeSpan(27,true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_folder, container, false);
        currentFragment = this;
        focusLayout = rootView.findViewById(R.id.lnFocus);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        toolbar = rootView.findViewById(R.id.toolbar);
        // Only the exact read mode "day" counts as the day theme; any other value selects the
        // other look in the adapter.
        isDayTheme = AppUtils.getReadMode().equals("day");
        items = new ArrayList();
        initialized = false;

        Drawable drawable = AppUtils.getThemeBackground(true);
        focusLayout.setBackground(drawable);

        // Load item list
        paint = new Paint();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FolderAdapter(new WeakReference<>(getActivity()), new WeakReference<>(currentFragment), isDayTheme);
        // ViewModelProvider scoped to this fragment returns the same view model instance when the
        // view is recreated, so its data outlives the view.
        viewModel = new ViewModelProvider(this).get(a4.FolderViewModel.class);
        // The observer is created once per fragment instance and reused when the view is rebuilt.
        if (observer == null) {
            observer = new ListObserver(1, FolderFragment.this);
        }
        // Registering only when the LiveData has no observers avoids adding the same observer
        // twice; it is tied to the view lifecycle, so it is removed when the view is destroyed.
        if(!viewModel.data.hasObservers()) {
            viewModel.data.observe(getViewLifecycleOwner(), observer);
        }
        recyclerView.setAdapter(adapter);
        // Hand the current items to the adapter
        if (items != null) {
            adapter.allFolders = new ArrayList<>(items);
        }
        if (adapter.allFolders != null) {
            adapter.folders = new ArrayList<>(adapter.allFolders);
        }
        adapter.notifyDataSetChanged();
        // The ItemTouchHelper built from this callback supplies the swipe gestures on the list
        // rows.
        SwipeActionDecoration swipeAction = new SwipeActionDecoration(this, 12, 1);
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeAction);
        itemTouchhelper.attachToRecyclerView(recyclerView);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        // The cast assumes the hosting activity is MainActivity; the provider stored in callback
        // is unregistered before the fragment is torn down.
        disposables.clear();
        ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuProvider(callback);
        super.onDestroy();
    }
}
