package app.verses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h0_2;
import androidx.lifecycle.e1_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

import java.lang.ref.WeakReference;

import app.adapters.ProgressAdapter;
import app.listeners.ResultObserver;
import app.operators.CallableJob;
import app.operators.ScheduledJob;
import app.rx.DisposableBag;
import app.threads.WorkerThreads;
import app.util.AppUtils;
import app.viewmodels.ProgressViewModel;

/**
 * Shows progress entries in a vertical list. The disposables bag is cleared on every lifecycle
 * callback shown here, so no earlier subscription survives a restart of the fragment.
 */
public class ProgressFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;
    public final DisposableBag disposables = new DisposableBag(0);
    public View progressView;
    public ProgressAdapter adapter;
    public RecyclerView recyclerView;
    public boolean isDayMode;
    public ProgressViewModel viewModel;

    @Override
    public final void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressView = inflater.inflate(
                R.layout.fragment_progress, container, false);

        // Only the exact stored value "day" selects day mode. Any other value, including an
        // unexpected one, is treated as night.
        if (AppUtils.getReadMode().equals("day")) {
            isDayMode = true;
        } else {
            isDayMode = false;
        }
        viewModel = (ProgressViewModel) new f.f_2((e1_2) this).x(ProgressViewModel.class);

        recyclerView = progressView.findViewById(R.id.recyclerview);

        j();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        recyclerView.setLayoutManager(linearLayoutManager);

        h0_2 activity = j();
        // The adapter gets the activity through a WeakReference, so the adapter does not keep the
        // activity strongly reachable.
        adapter = new ProgressAdapter(new WeakReference<>(activity), isDayMode);
        recyclerView.setAdapter(adapter);
        return progressView;
    }

    @Override
    public final void F(Bundle bundle) {
        disposables.clear();
    }

    @Override
    public final void E() {
        X = true;
        // Earlier subscriptions are cleared before a new load starts.
        disposables.clear();

        DataCallable callable = new DataCallable(2);
        // The callable runs on WorkerThreads.io. ResultObserver receives the result through the
        // scheduler passed to ScheduledJob.
        ScheduledJob job = new CallableJob(callable).subscribeOn(WorkerThreads.io);
        x8.j_2 scheduler = w8.b_2.a();
        new ScheduledJob(job, 0, scheduler).subscribe(new ResultObserver(5, this));
    }

    @Override
    public final void z() {
        disposables.clear();
        X = true;
    }
}
