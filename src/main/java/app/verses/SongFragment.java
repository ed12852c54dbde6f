package app.verses;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.e1_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.adapters.SongAdapter2;
import app.listeners.ResultObserver;
import app.util.AppUtils;
import app.viewmodels.BookmarkRecord;

/**
 * Lists the songs for bookName and songNumber, reusing the view model's list when present.
 */
public class SongFragment extends Fragment {

    public static final int INITIAL_INDEX = 0;
    public boolean dayMode;
    public RecyclerView recyclerView;
    public final y8.a_2 disposables = new y8.a_2(0);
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
    public final void F(Bundle savedInstanceState) {
        this.disposables.d();
    }

    /**
     * Does nothing without a view; any exception is swallowed.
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
                y8.a_2 disposables = this.disposables;
                x8.a_2 timer = x8.a_2.x(100L, TimeUnit.MILLISECONDS, w8.b_2.a());
                androidx.fragment.app.f_2 showTask = new androidx.fragment.app.f_2(this, 8, arrayList);
                d9.b_2 timerSubscriber = new d9.b_2(showTask);
                timer.u(timerSubscriber);
                disposables.a(timerSubscriber);
            }
        } catch (Exception ignored) {

        }
    }


    @Override
    public final void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
        // Without arguments, bookName, subtitle and songNumber stay null and are passed on
        // unchanged to the adapter and loader.
        Bundle bundle = A;
        if (bundle != null) {
            this.bookName = bundle.getString("param1");
            this.subtitle = A.getString("param2");
            this.songNumber = A.getString("param3");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_song, container, false);
        RelativeLayout relativeLayout = this.rootView.findViewById(R.id.relativeLayoutSongFragment);
        this.progressBar = this.rootView.findViewById(R.id.progressBar);
        if (AppUtils.getReadMode().equals("day")) {
            // Both colours have alpha 00, so the layout is fully transparent in either mode.
            relativeLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
            this.dayMode = true;
        } else {
            relativeLayout.setBackgroundColor(Color.parseColor("#003a3a3a"));
            this.dayMode = false;
        }

        this.viewModel = (BookmarkRecord) new f.f_2((e1_2) this).x(BookmarkRecord.class);
        this.recyclerView = this.rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(j(), 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);

        this.adapter = new SongAdapter2(new WeakReference<>(j()), new WeakReference<>(this), dayMode, this.subtitle);
        this.recyclerView.setAdapter(this.adapter);
        // Called before showSongs can add a new timer subscription.
        this.disposables.d();
        ArrayList songs = this.viewModel.items;
        // A null or empty list triggers a fresh load; a cached list is shown after the 100 ms
        // delay.
        if (songs != null && songs.size() > 0) {
            showSongs(this.viewModel.items);
        } else {
            try {
                if (this.rootView != null) {
                    this.progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {
            }
            // Loads by book name and song number; the result reaches a ResultObserver built with
            // this fragment.
            VerseLoader dbTask = new VerseLoader(1, this.bookName, this.songNumber);
            h9.c_2 taskSingle = new h9.a_2(dbTask).c(m9.e_2.a);
            x8.j_2 resultScheduler = w8.b_2.a();
            new h9.c_2(taskSingle, 0, resultScheduler).a(new ResultObserver(7, this));
        }
        return this.rootView;
    }

    @Override
    public final void z() {
        this.disposables.d();
        X = true;
    }
}
