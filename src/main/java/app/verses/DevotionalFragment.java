/*
 * Shows one devotional page as a RecyclerView built by DevotionalAdapter. Its list of strings
 * comes from the arguments or saved state, or, when absent, from a DatabaseTask built with 7 that
 * runs on an IO thread with a SongsLoadTask observer on the main thread. showContent hides the
 * progress bar, resolves a drawable named by the list's second entry and pushes both into the
 * adapter.
 */
package app.verses;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.adapters.DevotionalAdapter;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.SongsLoadTask;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import androidx.core.content.res.ResourcesCompat;
import io.reactivex.disposables.CompositeDisposable;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;
import app.db.tasks.DatabaseTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DevotionalFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;
    public DevotionalAdapter adapter;
    public boolean isDayMode;
    public ArrayList imageNames;
    public int pageIndex;
    public int position;
    public View rootView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * All failures are swallowed; a list with fewer than two entries, for example, throws at
     * get(1) and leaves the adapter unchanged.
     */
    public final void showContent(ArrayList arrayList) {
        try {
            View view = this.rootView;
            if (view != null) {
                if (view != null) {
                    try {
                        this.progressBar.setVisibility(8);
                    } catch (Exception unused) {
                    }
                }
                // The adapter receives this copy, so later changes to the caller's list do not
                // reach it.
                ArrayList items = new ArrayList(arrayList);
                try {
                    if (this.rootView != null) {
                        this.progressBar.setVisibility(8);
                    }
                } catch (Exception unused) {
                }
                Resources resources = MyApplication.instance.getResources();
                // getIdentifier returns 0 when no drawable has the name in the second entry;
                // getDrawable then throws Resources.NotFoundException, caught below, and the
                // adapter keeps its old data.
                Drawable drawable = ResourcesCompat.getDrawable(resources, resources.getIdentifier((String) arrayList.get(1), "drawable", MyApplication.instance.getPackageName()), MyApplication.instance.getTheme());
                DevotionalAdapter devotionalAdapter = this.adapter;
                devotionalAdapter.placeholder = drawable;
                devotionalAdapter.devotional = items;
                // Both adapter fields are set before notifyDataSetChanged, so the redraw sees the
                // new list and drawable together.
                devotionalAdapter.notifyDataSetChanged();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The keys match those read in onCreate, so a recreated fragment gets back the same mode,
        // position, list and page index.
        bundle.putBoolean("param2", this.isDayMode);
        bundle.putInt("param1", this.position);
        bundle.putStringArrayList("param3", this.imageNames);
        bundle.putInt("param4", this.pageIndex);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.isDayMode = bundle.getBoolean("param2");
            this.position = bundle.getInt("param1");
            this.imageNames = bundle.getStringArrayList("param3");
        } else if (getArguments() != null) {
            this.isDayMode = getArguments().getBoolean("param2");
            this.position = getArguments().getInt("param1");
            this.imageNames = getArguments().getStringArrayList("param3");
            // Pointing bundle at the arguments lets the line below read pageIndex from whichever
            // source was used; with neither source, all fields keep their defaults.
            bundle = getArguments();
        } else {
            return;
        }
        this.pageIndex = bundle.getInt("param4");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_devotional_content, viewGroup, false);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        // Whatever was restored, the mode is reset here from AppUtils.getReadMode(), where only
        // "day" gives true.
        if (AppUtils.getReadMode().equals("day")) {
            this.isDayMode = true;
        } else {
            this.isDayMode = false;
        }
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerview);
        getActivity();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        new WeakReference(this);
        // The adapter may be built with a null list; showContent supplies the data afterwards.
        this.adapter = new DevotionalAdapter(new WeakReference(getActivity()), this.isDayMode, this.imageNames, this.pageIndex);
        this.recyclerView.setAdapter(this.adapter);
        this.disposables.clear();
        // A non-null list is shown at once; otherwise the progress bar shows and DatabaseTask runs
        // on the IO thread, its SongsLoadTask observer called on the main thread.
        if (this.imageNames != null) {
            showContent(this.imageNames);
        } else {
            try {
                if (this.rootView != null) {
                    this.progressBar.setVisibility(0);
                }
            } catch (Exception unused) {
            }
            DatabaseTask fragmentTask = new DatabaseTask(7, this);
            Completable single = Completable.fromCallable(fragmentTask).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            single.observeOn(scheduler).subscribe(new SongsLoadTask(this, 3));
        }
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        this.disposables.clear();
        super.onDestroy();
    }
}
