/*
 * Lists the verses of one song chosen through fragment arguments. onCreate reads the book name,
 * subtitle and song number from the "param1" to "param3" arguments. onCreateView builds
 * SongAdapter2 with the subtitle and read mode, then either reuses records cached in the
 * BookmarkRecord ViewModel or runs VerseLoader on an io thread, handing its result to
 * ResultObserver on the main thread. showSongs hides the progress bar and queues the list 100 ms
 * later, keeping the timer in disposables.
 */
package app.verses;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.adapters.SongAdapter2;
import app.listeners.ResultObserver;
import app.util.AppUtils;
import app.viewmodel.BookmarkRecord;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SongFragment extends Fragment {

    public static final int INITIAL_INDEX = 0;
    /**
     * True when the stored read mode is "day"; passed to SongAdapter2.
     */
    public boolean dayMode;
    public RecyclerView recyclerView;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public String bookName;
    public String subtitle;
    public String songNumber;
    public ProgressBar progressBar;
    public BookmarkRecord viewModel;
    public ArrayList songs;
    public View rootView;
    public SongAdapter2 adapter;

    public SongFragment() {
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Does nothing until the view exists; failures while hiding the progress bar or scheduling are
     * ignored, and then no list is queued.
     */
    public final void showSongs(ArrayList arrayList) {
        try {
            if (this.rootView != null) {
                if (this.rootView != null) {
                    try {
                        this.progressBar.setVisibility(View.GONE);
                    } catch (Exception ignored) {

                    }
                }
                // Hands the list over after a 100 ms delay and keeps the subscription for clearing
                CompositeDisposable disposables = this.disposables;
                Completable timer = Completable.timer(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                androidx.fragment.app.f_2 showTask = new androidx.fragment.app.f_2(this, 8, arrayList);
                Disposable timerSubscriber = timer.subscribe(showTask);
                disposables.add(timerSubscriber);
            }
        } catch (Exception ignored) {

        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the three fields stay null and are passed on as null to the adapter
        // and the loader.
        if (bundle != null) {
            this.bookName = bundle.getString("param1");
            this.subtitle = bundle.getString("param2");
            this.songNumber = bundle.getString("param3");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_song, container, false);
        RelativeLayout relativeLayout = this.rootView.findViewById(R.id.relativeLayoutSongFragment);
        this.progressBar = this.rootView.findViewById(R.id.progressBar);
        // Only the background colour and dayMode depend on the read mode.
        if (AppUtils.getReadMode().equals("day")) {
            relativeLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
            this.dayMode = true;
        } else {
            relativeLayout.setBackgroundColor(Color.parseColor("#003a3a3a"));
            this.dayMode = false;
        }

        // Fragment-scoped ViewModel, so records loaded earlier survive a configuration change and
        // let the check below skip the reload.
        this.viewModel = (BookmarkRecord) new ViewModelProvider(this).get(BookmarkRecord.class);
        this.recyclerView = this.rootView.findViewById(R.id.recyclerview);
        // Orientation 1 is vertical; false keeps the normal item order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);

        this.adapter = new SongAdapter2(new WeakReference<>(getActivity()), new WeakReference<>(this), dayMode, this.subtitle);
        this.recyclerView.setAdapter(this.adapter);
        // Cancels timers from a previous view before a new display is scheduled.
        this.disposables.clear();
        ArrayList songs = this.viewModel.records;
        // A null or empty cache starts a load; after a rotation with 20 cached records, the list
        // is shown again without running VerseLoader.
        if (songs != null && songs.size() > 0) {
            showSongs(this.viewModel.records);
        } else {
            try {
                if (this.rootView != null) {
                    // The progress bar shows while the loader runs; showSongs is the shown code
                    // that hides it.
                    this.progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {
            }
            // VerseLoader runs as a Callable on an io thread, and ResultObserver observes its
            // result on the main thread so it can update views.
            VerseLoader dbTask = new VerseLoader(1, this.bookName, this.songNumber);
            Single taskSingle = Single.fromCallable(dbTask).subscribeOn(Schedulers.io());
            Scheduler resultScheduler = AndroidSchedulers.mainThread();
            taskSingle.observeOn(resultScheduler).subscribe(new ResultObserver(7, this));
        }
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        // Cancels a display still waiting on its 100 ms timer.
        this.disposables.clear();
        super.onDestroy();
    }
}
