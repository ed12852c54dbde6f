/*
 * Shows a chapter list through ChapterAdapter2, seeded with the book and chapter of the last
 * reading stored in shared preferences. After setting up the list, onCreateView runs DatabaseTask
 * 9 on the io scheduler and hands its result to ResultObserver 8 on the main thread. newInstance
 * stores a string argument that onCreate reads back into param. onDestroy disposes the fragment's
 * disposables.
 */
package app.verses;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.adapters.ChapterAdapter2;
import io.reactivex.disposables.CompositeDisposable;
import app.listeners.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import app.db.tasks.DatabaseTask;
import app.util.AppUtils;

public class TestamentsFragment extends Fragment {

  public String param;
  public LinearLayoutManager layoutManager;
  public ChapterAdapter2 adapter;
  public String book;
  public String chapter;
  public boolean reversed;
  public final CompositeDisposable disposables = new CompositeDisposable();
  public ArrayList items;

  /**
   * The "param1" key must match the one onCreate reads.
   */
  public static TestamentsFragment newInstance(String param) {
    TestamentsFragment fragment = new TestamentsFragment();
    Bundle args = new Bundle();
    args.putString("param1", param);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // Without arguments, such as when created without newInstance, param stays null.
    if(bundle != null) {
      param = bundle.getString("param1");
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_testaments, container, false);
    boolean dayMode = AppUtils.getReadMode().equals("day");
    SharedPreferences lastReading = MyApplication.appContext.getSharedPreferences("com.example.assortedverses.brazil.latestReading", Context.MODE_PRIVATE);
    // Only the first two colon-separated fields are read. The default yields book "Genesis" and
    // chapter "1".
    String defaultLatestReading = "Genesis:1:50:#ff7f7f";
    String latestReading = lastReading.getString("com.example.assortedverses.brazil.latestReading", defaultLatestReading);
    // A stored value without a colon leaves index 1 out of range and throws
    // ArrayIndexOutOfBoundsException.
    String[] splittedLatestReading = latestReading.split(":");
    book = splittedLatestReading[0];
    chapter = splittedLatestReading[1];
    final RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    // items and reversed are passed as they stand: null and false unless set from outside this
    // class.
    adapter = new ChapterAdapter2(new WeakReference<>(getActivity()), book, chapter, items, reversed, dayMode);
    recyclerView.setAdapter(adapter);
    DatabaseTask task = new DatabaseTask(9, this);
    // The task runs off the main thread. Its result comes back on the main thread so the observer
    // can update views.
    Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver(8, this));
    return view;
  }

  @Override
  public final void onDestroy() {
    // Disposal is final; a new fragment instance starts with its own container.
    disposables.dispose();
    super.onDestroy();
  }
}
