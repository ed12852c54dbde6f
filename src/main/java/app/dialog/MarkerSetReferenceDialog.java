/*
 * Dialog fragment that shows a verse title in the marker's color, a spinner of names loaded in the
 * background and a text field, styled for day or night. Arguments are read in onCreate and turned
 * into views in onCreateView. The load goes through CatalogLoader and is delivered to
 * DialogObserver kind 0, which stores the list in referenceList and preselects markerName. That
 * subscription sits in disposables until onDestroyView.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.listeners.ClickDispatcher;
import app.listeners.ViewClickListener;
import app.util.AppUtils;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.gms.internal.measurement.m3_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import androidx.core.content.ContextCompat;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class MarkerSetReferenceDialog extends DialogFragment {

    /**
     * Receives the spinner load subscription through DialogObserver.onSubscribe; disposing it with
     * the view stops a late result from reaching a destroyed layout.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public String bookName;
    public String chapterName;
    public String verseName;
    public String selectedColor;
    /**
     * Name to preselect once the spinner list arrives; null leaves the spinner at its default
     * position.
     */
    public String markerName;
    public String bibleXml;
    public Spinner spinner;
    /**
     * Set by DialogObserver to the loaded list once the background load succeeds; null until then.
     */
    public List referenceList;
    public m3_2 loadingState;
    public boolean dayMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A restored instance is dismissed, but the arguments below are still read, so
        // getArguments must be non-null even then.
        if (savedInstanceState != null) {
            dismiss();
        }

        Bundle bundle = getArguments();

        // A missing string key leaves its field null, and a missing dayMode reads as false.
        selectedColor = bundle.getString("corSelecionada");
        bookName = bundle.getString("livro");
        chapterName = bundle.getString("capitulo");
        verseName = bundle.getString("versiculo");
        dayMode = bundle.getBoolean("dayMode");
        markerName = bundle.getString("nomeMarcador");
        bibleXml = bundle.getString("bibliaXml");


    }

    @Override
    public final void onDestroyView() {
        disposables.dispose();
        super.onDestroyView();
    }

    @Override
    public final void onStart() {

        super.onStart();
        Dialog B0 = getDialog();

        if (B0 != null) {
            Window window = B0.getWindow();
            Objects.requireNonNull(window);
            // Stretches the window to full width once the dialog exists; the height follows the
            // content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }


    public static final int DEFAULT_STYLE;

    static {
        DEFAULT_STYLE = 0;
    }

    /**
     * Handles lowercase only. Each character found in withAccents is swapped for the character at
     * the same index of substitute, so both strings must stay the same length. For example "ção"
     * becomes "cao", while "Ç" passes through unchanged. Length is preserved, null returns null
     * and an empty string returns an empty one.
     */
    public final String removeAccents(String str) {
        if (str == null) {
            return null;
        }
        final String withAccents = "àèìòùáéíóúýâêîôûŷãõñäëïöüÿåçőű";
        final String substitute = "aeiouaeiouyaeiouyaonaeiouyacou";
        char[] array = new char[str.length()];
        int len = array.length;
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            int n = withAccents.indexOf(c);
            if (n > -1) {
                c = substitute.charAt(n);
            }
            array[i] = c;
        }
        return new String(array);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_marker_set_reference, container, false);

        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        // 1 is Window.FEATURE_NO_TITLE, so the dialog shows without a title bar.
        dialog.requestWindowFeature(1);

        spinner = view.findViewById(R.id.spinner);
        ArrayList<String> spinnerValues = new ArrayList<>();

        // The adapter wraps spinnerValues, the same list passed to the loader below, so changes
        // the loader makes to it appear after DialogObserver calls notifyDataSetChanged.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, spinnerValues);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // fill the spinner in the background, deliver the result on the scheduler from w8.b_2
        CatalogLoader loader = new CatalogLoader(spinnerValues, 0);
        Single loading = Single.fromCallable(loader).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // Kind 0 makes DialogObserver treat this dialog as the target and the adapter as arg; its
        // onSubscribe adds the subscription to disposables.
        loading.observeOn(scheduler).subscribe(new DialogObserver(this, adapter, 0));


        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        // selectedColor must be a string Color.parseColor accepts, such as "#ff7f7f"; otherwise
        // this throws IllegalArgumentException.
        ivIcon.setBackgroundColor(Color.parseColor(selectedColor));
        ivIcon.setImageDrawable(ContextCompat.getDrawable(MyApplication.appContext, R.drawable.ic_check_circle_black_24dp));

        LinearLayout mainLayout = view.findViewById(R.id.mainCustomDialogLinearLayout);

        Button btnSalvar = view.findViewById(R.id.btnSalvar);
        Button btnFechar = view.findViewById(R.id.btnFechar);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setTextColor(Color.parseColor(selectedColor));

        String parsedBookName = AppUtils.getBookName(bookName);

        // Book, chapter and verse are joined by colons, for example chapter "3" and verse "16"
        // give "<book>:3:16".
        txtTitle.setText(parsedBookName + ":" + chapterName + ":" + verseName);
        LinearLayout lnSpinner = view.findViewById(R.id.lnSpinner);

        EditText editText = view.findViewById(R.id.editText);

        // Day mode uses white surfaces with dark red button text; night mode uses greys with white
        // text.
        if (dayMode) {

            btnSalvar.setBackgroundColor(Color.WHITE);
            btnFechar.setBackgroundColor(Color.WHITE);
            btnSalvar.setTextColor(Color.parseColor("#9E151F"));
            btnFechar.setTextColor(Color.parseColor("#9E151F"));

            txtTitle.setBackgroundColor(Color.WHITE);
            mainLayout.setBackgroundColor(Color.WHITE);
            lnSpinner.setBackgroundColor(Color.WHITE);
            editText.setTextColor(Color.BLACK);

        } else {

            btnSalvar.setBackgroundColor(Color.parseColor("#212121"));
            btnFechar.setBackgroundColor(Color.parseColor("#212121"));
            btnSalvar.setTextColor(Color.WHITE);
            btnFechar.setTextColor(Color.WHITE);

            txtTitle.setBackgroundColor(Color.parseColor("#1c1c1c"));
            mainLayout.setBackgroundColor(Color.parseColor("#3a3a3a"));
            lnSpinner.setBackgroundColor(Color.parseColor("#808080"));
            editText.setTextColor(Color.WHITE);

        }


        // The save handler receives the EditText itself rather than its current text, so whatever
        // is typed before the click is available to it.
        btnSalvar.setOnClickListener(new ClickDispatcher(this, 8, editText));
        btnFechar.setOnClickListener(new ViewClickListener(4, this));

        return view;
    }

}
