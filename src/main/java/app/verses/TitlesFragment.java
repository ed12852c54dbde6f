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
import app.disposables.DisposableBag;
import app.listeners.ResultObserver;
import app.mainthread.MainThreadSchedulers;
import app.models.ModelProvider;
import app.observables.ScheduledObservable;
import app.observables.TaskObservable;
import app.schedulers.SchedulerHolder;
import app.touch.SwipeTouchHelper;
import app.util.AppUtils;
import app.viewmodels.TitlesViewModel;

/**
 * Searchable list whose items are kept in a view model, so recreating the view reuses them instead
 * of loading again.
 */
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
  public TitlesViewModel viewModel;
  public static final int defaultPosition = 0;
  public SearchResultsAdapter3 adapter;
  public final DisposableBag disposables = new DisposableBag(0);

  @Override
  public final void x(Bundle savedInstanceState) {
    super.x(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_titles, container, false);
    // Reset on every view creation so the drawer update in G runs once per view.
    loaded = false;
    RelativeLayout relativeLayout = rootView.findViewById(R.id.relativeLayoutHymnFragment);
    progressBar = rootView.findViewById(R.id.progressBar);
    toolbar = rootView.findViewById(R.id.toolbar);
    this.container = rootView.findViewById(R.id.ln);
    // Both modes use the same container background; only the layout colour and dayMode differ, and
    // dayMode goes to the adapter.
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
    viewModel = (TitlesViewModel) new ModelProvider(this).get(TitlesViewModel.class);
    recyclerView = rootView.findViewById(R.id.recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(j()));
    adapter = new SearchResultsAdapter3(new WeakReference<>(j()),new WeakReference<>(this),dayMode);
    recyclerView.setAdapter(adapter);
    paint = new Paint();
    new SwipeTouchHelper(new SwipeActionDecoration(this, 8, 7)).attachTo(recyclerView);
    // Drops subscriptions from an earlier view before a new load may start.
    disposables.dispose();
    // A null or empty list in the view model triggers a fresh background load with the progress
    // bar shown; otherwise the stored items are shown without reloading.
    if(this.viewModel.items !=null && this.viewModel.items.size()>0){
      restoreItems(rootView);
    } else{
      try{
        if(rootView !=null){
          progressBar.setVisibility(View.VISIBLE);
        }
      } catch(Exception ignored){}
      BackgroundTask9 task = new BackgroundTask9(3);
      new ScheduledObservable(new TaskObservable(task).subscribeOn(SchedulerHolder.io),0, MainThreadSchedulers.mainThread()).subscribe(new ResultObserver(9, this));
    }
    return rootView;
  }

  @Override
  public final void F(Bundle outState) {
    // Subscriptions are dropped when state is saved as well as in z.
    disposables.dispose();
  }

  @Override
  public final void z() {
    disposables.dispose();
    ((MainActivity)AppUtils.getActivityRef(this).get()).r(listener);
    X = true;
  }

  @Override
  public final void G() {
    X = true;
    // Guards the drawer update so repeated G calls on the same view do it only once.
    if(!loaded) {
      loaded = true;
      ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
    }
  }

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
        if(items != null){
          // Copied so changes to the adapter's list leave viewModel.items untouched. If the view
          // model holds null, the adapter keeps its previous allItems.
          adapter.allItems = new ArrayList<>(items);
        }
        if(adapter.allItems != null){
          // items is a separate copy of allItems, so changing items does not alter allItems.
          adapter.items = new ArrayList<>(adapter.allItems);
        }
        adapter.d();
      } catch(Exception ignored){}
    }
  }
}
