/*
 * Shows one Bible chapter as a RecyclerView of verses inside a parent ReadingFragment. Book,
 * chapter, version, highlights, theme and title come from the arguments on first creation and from
 * saved state afterwards. onCreateView either reuses verse texts and view-model lists already
 * present or runs ChapterLoadTask on an IO thread, whose SongsLoadTask observer is called on the
 * main thread. showVerses hides the progress bar and hands the lists on after a short timer, and
 * the timers live in a CompositeDisposable that is cleared on each new view and on destroy.
 */
package app.verses;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.adapters.VerseAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.g_2;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.SongsLoadTask;
import com.fennovo.assortedverses.brazil.R;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import viewmodels.ChapterViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChapterFragment extends Fragment {
    public static final int DEFAULT_ID = 0;
    public String bookName;
    public String chapterNumber;
    public boolean darkTheme;
    public String title;
    public ArrayList verseTexts;
    public String version;
    public ArrayList savedVerses;
    public ArrayList highlights = new ArrayList();
    public LinearLayoutManager layoutManager;
    public VerseAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList subtitles;
    public View rootView;
    public ProgressBar progressBar;
    public final CompositeDisposable disposables = new CompositeDisposable();
    private Disposable loadDisposable;
    public ChapterViewModel viewModel;

    /**
     * Any exception is swallowed, so a call made before the view exists does nothing; 0 and 8 are
     * View.VISIBLE and View.GONE.
     */
    public final void showProgress(boolean visible) {
        try {
            if (this.rootView != null) {
                this.progressBar.setVisibility(visible ? 0 : 8);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The arguments are the parallel-version lists, the verse texts and the saved verses, but the
     * action's constructor gets the fragment, then the texts, the saved list and the parallel
     * lists, in that order.
     */
    public final void showVerses(ArrayList arrayList, ArrayList arrayList2, List list) {
        try {
            if (this.rootView != null) {
                showProgress(false);
                CompositeDisposable disposableBag = this.disposables;
                // The action runs when the 100 ms timer completes on the main thread; keeping the
                // subscription in disposables lets onCreateView or onDestroy cancel it before it
                // fires.
                Completable timer = Completable.timer(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                g_2 action = new g_2(this, arrayList2, list, arrayList);
                Disposable observer = timer.subscribe(action);
                disposableBag.add(observer);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putString("param1", this.bookName);
        bundle.putString("param2", this.chapterNumber);
        bundle.putString("param3", this.version);
        bundle.putStringArrayList("param5", this.highlights);
        // The texts are saved too, so a recreated fragment whose view model survived can skip the
        // reload in onCreateView.
        bundle.putStringArrayList("versiculos", this.verseTexts);
        bundle.putBoolean("param7", this.darkTheme);
        bundle.putString("param8", this.title);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.bookName = bundle.getString("param1");
            this.chapterNumber = bundle.getString("param2");
            this.version = bundle.getString("param3");
            this.highlights = bundle.getStringArrayList("param5");
            this.verseTexts = bundle.getStringArrayList("versiculos");
            this.darkTheme = bundle.getBoolean("param7");
        } else if (getArguments() != null) {
            this.bookName = getArguments().getString("param1");
            this.chapterNumber = getArguments().getString("param2");
            this.version = getArguments().getString("param3");
            this.highlights = getArguments().getStringArrayList("param5");
            this.verseTexts = null;
            this.darkTheme = getArguments().getBoolean("param7");
            // Pointing bundle at the arguments lets the shared line below read the title from
            // whichever source was used; with neither source the method returns and every field
            // keeps its default.
            bundle = getArguments();
        } else {
            return;
        }
        this.title = bundle.getString("param8");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        String color;
        this.rootView = layoutInflater.inflate(R.layout.fragment_chapter, viewGroup, false);
        // The parent must be a ReadingFragment, or the cast fails; this field refers to the same
        // list object as the parent's view model.
        this.savedVerses = ((ReadingFragment) getParentFragment()).viewModel.verseMarks;
        RelativeLayout relativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.relativeLayoutChapterFragment);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        if (this.darkTheme) {
            color = "#00ffffff";
        } else {
            color = "#003a3a3a";
        }
        relativeLayout.setBackgroundColor(Color.parseColor(color));
        this.viewModel = (ChapterViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(ChapterViewModel.class);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerview);
        getActivity();
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new VerseAdapter(new WeakReference(this), new WeakReference(getActivity()), this.darkTheme, this.chapterNumber, this.savedVerses, this.bookName, this.highlights, this.version, this.title);
        this.recyclerView.setAdapter(this.adapter);
        // clear() cancels timers left from an earlier view but, unlike dispose(), leaves the
        // composite usable for new ones.
        this.disposables.clear();
        // Cached data is reused only when the texts are non-empty and both view-model lists are
        // non-null; ChapterLoadTask always sets parallelVerses to a list, even when there are no
        // extra versions.
        if (this.verseTexts == null || this.verseTexts.size() <= 0 || this.viewModel.savedVerses == null || this.viewModel.parallelVerses == null) {
            showProgress(true);
            ChapterLoadTask chapterLoadTask = new ChapterLoadTask(this, this.bookName, this.chapterNumber, this.title, this.highlights, 0);
            // Running on an IO thread satisfies Room's main-thread check inside the task, and the
            // observer is called on the main thread.
            Completable single = Completable.fromCallable(chapterLoadTask).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            this.loadDisposable = single.observeOn(scheduler).subscribeWith(new SongsLoadTask(this, 2));
        } else {
            showVerses(this.viewModel.parallelVerses, this.verseTexts, this.viewModel.savedVerses);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Disposes the SongsLoadTask returned by subscribeWith and clears the field, so the next
        // view stores its own.
        if (this.loadDisposable != null) {
            this.loadDisposable.dispose();
            this.loadDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        this.disposables.clear();
        super.onDestroy();
    }
}
