/*
 * Shows the reading-progress list. onCreateView inflates the layout, reads the day or night read
 * mode into isDayMode, gets a ProgressViewModel and wires a RecyclerView to a ProgressAdapter
 * built from a weak reference to the host activity and that mode. Each onResume clears the
 * disposables container, then runs BackgroundTask type 2 on the io scheduler and hands its result,
 * on the main thread, to a ResultObserver of type 5 that is given this fragment.
 */
package app.verses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

import java.lang.ref.WeakReference;

import app.adapters.ProgressAdapter;
import app.listeners.ResultObserver;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import app.util.AppUtils;
import app.viewmodel.ProgressViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ProgressFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public View progressView;
    public ProgressAdapter adapter;
    public RecyclerView recyclerView;
    public boolean isDayMode;
    public ProgressViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressView = inflater.inflate(
                R.layout.fragment_progress, container, false);

        // The mode is read only here, and the adapter receives it as a plain boolean, so a later
        // change of read mode reaches this list only when the view is created again.
        if (AppUtils.getReadMode().equals("day")) {
            isDayMode = true;
        } else {
            isDayMode = false;
        }
        // ViewModelProvider(this) scopes the view model to this fragment rather than to the
        // activity.
        viewModel = (ProgressViewModel) new ViewModelProvider(this).get(ProgressViewModel.class);

        recyclerView = progressView.findViewById(R.id.recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        FragmentActivity activity = getActivity();
        // The WeakReference lets the adapter reach the activity without keeping it reachable on
        // its own.
        adapter = new ProgressAdapter(new WeakReference<>(activity), isDayMode);
        recyclerView.setAdapter(adapter);
        return progressView;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        disposables.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing first disposes whatever the container still holds before a new load starts.
        disposables.clear();

        BackgroundTask callable = new BackgroundTask(2);
        Single job = Single.fromCallable(callable).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        job.observeOn(scheduler).subscribe(new ResultObserver(5, this));
    }

    @Override
    public final void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
