/*
 * Lists titles in a RecyclerView through SearchResultsAdapter3, with swipe handling attached by
 * ItemTouchHelper. Loaded items are kept in a fragment-scoped TitlesViewModel. onCreateView
 * restores a non-empty cached list directly through restoreItems. Otherwise it shows the progress
 * bar and runs BackgroundTask 3 on the io scheduler, delivering the result to ResultObserver 9 on
 * the main thread. restoreItems copies the ViewModel's items into the adapter's cachedRows and
 * rows and refreshes the list. Drawer updates, state saving and destroy work as in the other menu
 * fragments.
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
import android.widget.RelativeLayout;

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

import app.adapters.SearchResultsAdapter3;
import io.reactivex.disposables.CompositeDisposable;
import app.listeners.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.util.AppUtils;
import app.viewmodel.TitlesViewModel;

public class TitlesFragment extends Fragment {

  public FragmentMenuCallback listener;
  public SearchView searchView;
  public MenuItem searchItem;
  public ProgressBar progressBar;
  public RecyclerView recyclerView;
  public LinearLayout container;
  public Toolbar toolbar;
  public boolean loaded;
  public boolean dayMode;
  public View rootView;
  public Paint paint;
  /**
   * Scoped to this fragment, so its items outlive view recreation and configuration changes.
   */
  public TitlesViewModel viewModel;
  public static final int defaultPosition = 0;
  public SearchResultsAdapter3 adapter;
  public final CompositeDisposable disposables = new CompositeDisposable();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_titles, container, false);
    // Reset so the next onStart updates the drawer selection again.
    loaded = false;
    RelativeLayout relativeLayout = rootView.findViewById(R.id.relativeLayoutHymnFragment);
    progressBar = rootView.findViewById(R.id.progressBar);
    toolbar = rootView.findViewById(R.id.toolbar);
    this.container = rootView.findViewById(R.id.ln);
    // Both branches use a fully transparent colour (alpha 00) for the relative layout; dayMode is
    // passed to the adapter.
    if (AppUtils.getReadMode().equals("day")) {
      Drawable background = AppUtils.getThemeBackground(true);
      this.container.setBackground(background);
      relativeLayout.setBackgroundColor(Color.parseColor("#00fafafa"));
      dayMode = true;
    } else {
      Drawable background = AppUtils.getThemeBackground(true);
      this.container.setBackground(background);
      relativeLayout.setBackgroundColor(Color.parseColor("#00212121"));
      dayMode = false;
    }
    viewModel = (TitlesViewModel) new ViewModelProvider(this).get(TitlesViewModel.class);
    recyclerView = rootView.findViewById(R.id.recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new SearchResultsAdapter3(new WeakReference<>(getActivity()),new WeakReference<>(this),dayMode);
    recyclerView.setAdapter(adapter);
    paint = new Paint();
    // Attaches swipe gestures on list rows, handled by SwipeActionDecoration with this fragment.
    new ItemTouchHelper(new SwipeActionDecoration(this, 8, 7)).attachToRecyclerView(recyclerView);
    // Drops anything tracked from an earlier view before loading starts.
    disposables.clear();
    // A null or empty cached list triggers a fresh load; otherwise the rows are restored without a
    // query.
    if(this.viewModel.items !=null && this.viewModel.items.size()>0){
      restoreItems(rootView);
    } else{
      try{
        if(rootView !=null){
          progressBar.setVisibility(View.VISIBLE);
        }
      } catch(Exception ignored){}
      // Runs off the main thread; the observer receives the result on the main thread.
      BackgroundTask task = new BackgroundTask(3);
      Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver(9, this));
    }
    return rootView;
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    disposables.clear();
  }

  @Override
  public final void onDestroy() {
    disposables.dispose();
    ((MainActivity)AppUtils.getActivityRef(this).get()).removeMenuProvider(listener);
    super.onDestroy();
  }

  @Override
  public final void onStart() {
    super.onStart();
    if(!loaded) {
      loaded = true;
      ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
    }
  }

  /**
   * The argument is only checked for null. The progress bar is hidden based on the fragment's own
   * rootView field.
   */
  public final void restoreItems(View rootView){
    if(rootView!=null){
      try{
        if(this.rootView!=null){
          progressBar.setVisibility(View.GONE);
        }
      } catch(Exception ignored){}
      try{
        SearchResultsAdapter3 adapter = this.adapter;
        List items = viewModel.items;
        // Copies keep the adapter's lists separate from the ViewModel's list. If items is null,
        // cachedRows keeps its previous value and rows is rebuilt from it.
        if(items != null){
          adapter.cachedRows = new ArrayList<>(items);
        }
        if(adapter.cachedRows != null){
          adapter.rows = new ArrayList<>(adapter.cachedRows);
        }
        // Any exception during the refresh is swallowed, so a failure leaves the list as it was.
        adapter.notifyDataSetChanged();
      } catch(Exception ignored){}
    }
  }
}
