/*
 * Dialog fragment that lists string options, with optional images, in a RecyclerView. onCreate
 * reads the options, images, title and mode from the arguments. onCreateView finds the index of
 * currentSelection and passes it to BookListAdapter2 along with a weak reference to this dialog.
 * After a 75 ms main-thread timer it scrolls the list to that index. The timer's subscription is
 * kept in disposables until onDestroy.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BookListAdapter2;

import com.fennovo.assortedverses.brazil.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class OptionsListDialog extends DialogFragment {

    public final CompositeDisposable disposables = new CompositeDisposable();

    public String currentSelection;
    public String title;
    public String[] options;
    /**
     * Integer list from the arguments; null when the key is missing, and passed to the adapter as
     * is.
     */
    public ArrayList imageList;
    public OptionSelectListener listener;
    public boolean dayMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // A restored instance dismisses itself but still reads its arguments below, so they
            // must be present.
            dismiss();
        }

        Bundle bundle = getArguments();

        currentSelection = bundle.getString("currentSelection");
        options = bundle.getStringArray("optionsList");
        imageList = bundle.getIntegerArrayList("imageList");
        title = bundle.getString("title");
        dayMode = bundle.getBoolean("dayMode");

    }

    @Override
    public final void onDestroy() {
        // Cleared in onDestroy; if the scroll timer added in onCreateView has not fired yet, it is
        // cancelled here.
        disposables.dispose();
        super.onDestroy();
    }

    public static final int DEFAULT_STYLE;

    static {
        DEFAULT_STYLE = 0;
    }

    @Override
    public final void onStart() {

        super.onStart();
        Dialog B0 = getDialog();

        if (B0 != null) {
            Window window = B0.getWindow();
            Objects.requireNonNull(window);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_options_list, container, false);

        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        dialog.requestWindowFeature(1);

        TextView txtTitle = view.findViewById(R.id.txtTitleOptionsList);
        txtTitle.setText(title);

        LinearLayout linearPrincipal = view.findViewById(R.id.linearPrincipal);

        if(dayMode){
            linearPrincipal.setBackgroundColor(Color.parseColor("#ffffff"));
            txtTitle.setBackgroundColor(Color.WHITE);
        }else {
            linearPrincipal.setBackgroundColor(Color.parseColor("#212121"));
            txtTitle.setBackgroundColor(Color.parseColor("#1c1c1c"));
        }

        // index of the current selection, 0 when it is not among the options
        int max = options.length;
        int i = 0;
        int selected = 0;

        while (i < max) {
            if (options[i].equals(currentSelection)) {
                selected = i;
                break;
            }
            ++i;
        }

        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // The WeakReference lets the adapter reach this dialog without keeping it reachable.
        WeakReference referenceDialogFragment = new WeakReference(this);
        RecyclerView.Adapter adapter = new BookListAdapter2(referenceDialogFragment, options, imageList, selected, dayMode);

        mRecyclerView.setAdapter(adapter);

        // scroll to the selected option after a short delay
        Completable observable = Completable.timer(75L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        ScrollAction runnable = new ScrollAction(layoutManager, selected, 0);
        Disposable disposable = observable.subscribe(runnable);

        // Tracked so onDestroy cancels the scroll if the timer has not fired yet.
        disposables.add(disposable);

        return view;
    }

}
