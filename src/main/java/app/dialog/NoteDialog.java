/*
 * Dialog fragment for writing or editing a note. It shows the verse title in the chosen color, a
 * spinner loaded in the background, a row of eight color swatches and a text field. The load runs
 * through CatalogLoader kind 1 and DialogObserver kind 1, which preselects folderName; the
 * subscription stays in disposables until onDestroyView. isSaved switches between new and update
 * mode. Close and delete go through DialogButtonListener2, which reports to listener before
 * calling dismissAndHideKeyboard.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.listeners.ClickDispatcher;
import app.util.AppUtils;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.ArrayList;
import java.util.Objects;
import androidx.core.content.ContextCompat;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class NoteDialog extends DialogFragment {

    public final CompositeDisposable disposables = new CompositeDisposable();

    public String bookName;
    public String chapterName;
    public String verseName;
    public String selectedColor;
    public String noteText;
    /**
     * Unboxed at the isSaved check in onCreateView; getBoolean yields false when the key is
     * missing, so a missing flag means new-note mode.
     */
    public Boolean isSaved;
    public String folderName;
    public Spinner spinner;
    /**
     * Not read from the arguments; the host assigns it, and close and delete skip their callbacks
     * while it is null.
     */
    public NoteActionListener listener;
    public boolean dayMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A restored instance closes itself, yet the arguments below are still read, so they must
        // be present.
        if (savedInstanceState != null) {
            dismissAndHideKeyboard();
        }

        Bundle bundle = getArguments();

        selectedColor = bundle.getString("corSelecionada");
        noteText = bundle.getString("nota");
        isSaved = bundle.getBoolean("isSaved");
        bookName = bundle.getString("livro");
        chapterName = bundle.getString("capitulo");
        verseName = bundle.getString("versiculo");
        dayMode = bundle.getBoolean("dayMode");
        folderName = bundle.getString("nomePasta");


    }

    /**
     * Hides the soft keyboard from the view that has focus in the host activity, then dismisses.
     * Used by the close and delete buttons and by the restore path in onCreate.
     */
    public final void dismissAndHideKeyboard() {

        // hiding the keyboard is best effort; the dialog is dismissed either way
        try {
            // Any exception here, such as a host that is not MainActivity or a null along this
            // chain, is swallowed so the dismiss below still runs.
            View view = ((MainActivity) AppUtils.getActivityRef(this).get()).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) MyApplication.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ignored) {

        }

        dismiss();
    }


    public static final int DEFAULT_STYLE;

    static {
        DEFAULT_STYLE = 0;
    }

    @Override
    public final void onDestroyView() {
        // Cancels the pending spinner load so DialogObserver cannot touch the spinner after the
        // view is gone.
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
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_notes_and_favorites, container, false);

        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        // 1 is Window.FEATURE_NO_TITLE, so the dialog shows without a title bar.
        dialog.requestWindowFeature(1);

        spinner = view.findViewById(R.id.spinner);
        ArrayList<String> spinnerValues = new ArrayList<>();

        // spinnerValues backs the adapter and is also handed to the loader, so changes the loader
        // makes to it appear after DialogObserver calls notifyDataSetChanged.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, spinnerValues);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // fill the spinner in the background, deliver the result on the scheduler from w8.b_2
        CatalogLoader loader = new CatalogLoader(spinnerValues, 1);
        Single loading = Single.fromCallable(loader).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        loading.observeOn(scheduler).subscribe(new DialogObserver(this, adapter, 1));

        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        ivIcon.setBackgroundColor(Color.parseColor(selectedColor));
        ivIcon.setImageDrawable(ContextCompat.getDrawable(MyApplication.appContext, R.drawable.ic_check_circle_black_24dp));

        HorizontalScrollView scrollViewColors = view.findViewById(R.id.scrollView_colors);
        LinearLayout linearLayoutColors = view.findViewById(R.id.linearLayout_colors);
        LinearLayout mainLayout = view.findViewById(R.id.mainCustomDialogLinearLayout);
        EditText editText = view.findViewById(R.id.editText);
        Button btnSalvar = view.findViewById(R.id.btnSalvar);
        Button btnFechar = view.findViewById(R.id.btnFechar);
        Button btnApagar = view.findViewById(R.id.btnApagar);


        // Fixed palette of eight hex colors. selectedColor gets a check mark only if it equals one
        // of these strings exactly, so "#FF7F7F" would not match "#ff7f7f".
        final ArrayList<String> colors = new ArrayList<>();
        colors.add("#ff7f7f");
        colors.add("#ffd47f");
        colors.add("#ffff7f");
        colors.add("#7fff85");
        colors.add("#7ffff9");
        colors.add("#7f8cff");
        colors.add("#d27fff");
        colors.add("#ff7fdf");

        ArrayList<ImageView> imageViewList = new ArrayList<>();

        TextView txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setTextColor(Color.parseColor(selectedColor));

        String parsedBookName = AppUtils.getBookName(bookName);

        txtTitle.setText(parsedBookName + ":" + chapterName + ":" + verseName);

        LinearLayout lnSpinner = view.findViewById(R.id.lnSpinner);

        if (dayMode) {

            btnSalvar.setBackgroundColor(Color.WHITE);
            btnFechar.setBackgroundColor(Color.WHITE);
            btnApagar.setBackgroundColor(Color.WHITE);

            btnSalvar.setTextColor(Color.parseColor("#9E151F"));
            btnFechar.setTextColor(Color.parseColor("#9E151F"));
            btnApagar.setTextColor(Color.parseColor("#9E151F"));

            txtTitle.setBackgroundColor(Color.WHITE);
            mainLayout.setBackgroundColor(Color.WHITE);
            editText.setTextColor(Color.BLACK);
            lnSpinner.setBackgroundColor(Color.WHITE);

        } else {

            btnSalvar.setBackgroundColor(Color.parseColor("#212121"));
            btnFechar.setBackgroundColor(Color.parseColor("#212121"));
            btnApagar.setBackgroundColor(Color.parseColor("#212121"));

            btnSalvar.setTextColor(Color.WHITE);
            btnFechar.setTextColor(Color.WHITE);
            btnApagar.setTextColor(Color.WHITE);

            editText.setTextColor(Color.WHITE);
            txtTitle.setBackgroundColor(Color.parseColor("#1c1c1c"));
            mainLayout.setBackgroundColor(Color.parseColor("#3a3a3a"));
            lnSpinner.setBackgroundColor(Color.parseColor("#808080"));

        }

        // one swatch per color; the current color gets a check mark and is scrolled into view
        for (int i = 0; i < colors.size(); i++) {

            ImageView imageView = new ImageView(MyApplication.appContext);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (85, 85);
            params.setMargins(5, 10, 5, 10);
            imageView.setLayoutParams(params);
            // The tag stores the hex string, so it can be read back later through getTag on the
            // clicked view.
            imageView.setTag(colors.get(i));
            imageView.setPadding(5, 5, 5, 5);
            imageView.setBackgroundColor(Color.parseColor(colors.get(i)));

            imageViewList.add(imageView);
            linearLayoutColors.addView(imageView);

            if (colors.get(i).equals(selectedColor)) {

                imageView.setImageDrawable(ContextCompat.getDrawable(MyApplication.appContext, R.drawable.ic_check_circle_black_24dp));
                // Posted so the scroll runs after the pending layout pass, once the swatch has a
                // position inside the scroll view.
                scrollViewColors.post(new ScrollToSelectedRunnable(scrollViewColors, imageView, 4));

            }
        }


        for (int i = 0; i < imageViewList.size(); i++) {

            // Every swatch gets its own listener, but all of them share the same colors and
            // imageViewList, plus the header icon and title.
            imageViewList.get(i).setOnClickListener(new ColorOptionClickListener(this, colors, imageViewList, ivIcon, txtTitle, 2));

        }

        btnSalvar.setOnClickListener(new ClickDispatcher(this, 9, editText));
        // Close is kind 0 of DialogButtonListener2: it calls onClose, then dismisses.
        btnFechar.setOnClickListener(new DialogButtonListener2(this, 0));

        // Update mode prefills the text and shows delete. New mode hides delete entirely and gives
        // it no click listener.
        if (isSaved) {
            editText.setText(noteText);
            btnSalvar.setText(MyApplication.appContext.getString(R.string.update));
            btnApagar.setVisibility(View.VISIBLE);
            btnApagar.setOnClickListener(new DialogButtonListener2(this, 1));
        } else {
            btnSalvar.setText(MyApplication.appContext.getString(R.string.dialog_alert_btn_save));
            btnApagar.setVisibility(View.GONE);
        }

        return view;
    }

}
