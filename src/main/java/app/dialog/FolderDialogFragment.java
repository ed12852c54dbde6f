/*
 * Shows a full-width dialog to create or edit a folder, where the user picks one of eight swatch
 * colors, a name and a display order. onCreate copies the creation arguments into the public
 * fields. onCreateView then uses those fields to tint the icon and title, apply a day or night
 * palette, build the swatch row, and prefill the inputs when editing. Clicks go to helper
 * listeners that receive this fragment: ColorOptionClickListener for swatches, ClickHandler for
 * save, and DialogButtonListener for close and, when the folder is already saved, for delete. When
 * the fragment is recreated from saved state, onCreate dismisses it right away.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapters.ClickHandler;
import androidx.fragment.app.DialogFragment;
import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import androidx.core.content.ContextCompat;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Objects;
import android.app.Dialog;

public class FolderDialogFragment extends DialogFragment {

    public DialogActionListener listener;
    /**
     * Boxed, but assigned from getBoolean in onCreate, which runs before onCreateView, so the
     * unboxing there does not see null.
     */
    public Boolean saved;
    /**
     * Hex color string from the arguments. It must be parseable by Color.parseColor, which
     * onCreateView calls on it and which throws IllegalArgumentException otherwise.
     */
    public String color;
    public String name;
    /**
     * Display order from the arguments; getInt yields 0 when the key is absent.
     */
    public int displayOrder;
    public static final int DEFAULT_ORDER = 0;
    /**
     * True selects the light palette and false the dark one.
     */
    public boolean dayMode;


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog B0 = getDialog();
        if(B0 != null) {
            // Runs on each start so that the dialog spans the screen width and is as tall as its
            // content. requireNonNull fails fast if the dialog has no window.
            Objects.requireNonNull(B0.getWindow()).setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returns a copy in which each character found in the first lookup string is replaced by the
     * character at the same index in the second. Both strings hold 30 characters, so every found
     * index is valid. Other characters are copied unchanged, and null input returns null.
     */
    public final String removeAccents(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            int index = "\u00e0\u00e8\u00ec\u00f2\u00f9\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e2\u00ea\u00ee\u00f4\u00fb\u0177\u00e3\u00f5\u00f1\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00e5\u00e7\u0151\u0171"
                    .indexOf(c);
            if (index > -1) {
                c = "aeiouaeiouyaeiouyaonaeiouyacou".charAt(index);
            }
            builder.append(c);
        }
        return builder.toString();
    }

    public final void hideKeyboardAndDismiss() {
        try {
            // Any exception from the activity lookup, the cast or the input manager is swallowed,
            // so dismiss() still runs after a failed keyboard hide.
            View view = ((MainActivity) AppUtils.getActivityRef(this).get()).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) MyApplication.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Exception ignore){
        }
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a bundle, since every field below is read from it.
        Bundle A = getArguments();

        // After recreation from saved state the dialog is dismissed at once. The fields are still
        // read, so they hold values if views are built anyway.
        if(savedInstanceState != null){
            hideKeyboardAndDismiss();
        }

        // A missing key yields null, which makes Color.parseColor throw in onCreateView.
        color = A.getString("corSelecionada");
        A.getString("descricao");

        // A missing key yields false, which means new-folder mode.
        saved = A.getBoolean("isSaved");
        name = A.getString("nomePasta");
        displayOrder = A.getInt("ordemExibicao");
        dayMode = A.getBoolean("dayMode");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_fragment_folder, container, false);
        Dialog B0 = getDialog();
        Objects.requireNonNull(B0);
        // Must come before the dialog's content is set, which DialogFragment does after this
        // method returns.
        B0.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set default icon
        final ImageView dialogIcon = rootView.findViewById(R.id.ivIcon);

        // This local int shadows the color field: from here on, color is the parsed ARGB value and
        // this.color the hex string. The swatch loop reassigns the local.
        int color = Color.parseColor(this.color);
        dialogIcon.setBackgroundColor(color);

        // Same drawable resource id as the mark placed on the selected swatch below.
        Drawable d = ContextCompat.getDrawable(MyApplication.appContext, 2131165496);
        dialogIcon.setImageDrawable(d);

        // Define color options.
        final HorizontalScrollView scrollView_colors = rootView.findViewById(R.id.scrollView_colors);
        final LinearLayout linearLayout_colors = rootView.findViewById(R.id.linearLayout_colors);
        View mainCustomDialogLinearLayout = rootView.findViewById(R.id.mainCustomDialogLinearLayout);

        EditText nameEditText = rootView
                .findViewById(R.id.editText);

        EditText displayOrderEditText = rootView
                .findViewById(R.id.editTextOrdem);

        // A fixed palette of eight colors. These exact strings are compared with the current color
        // and stored as swatch tags.
        final ArrayList<String> mColors = new ArrayList<>();
        mColors.add("#ff7f7f");
        mColors.add("#ffd47f");
        mColors.add("#ffff7f");
        mColors.add("#7fff85");
        mColors.add("#7ffff9");
        mColors.add("#7f8cff");
        mColors.add("#d27fff");
        mColors.add("#ff7fdf");

        final ArrayList<ImageView> mImageViews = new ArrayList<>();
        Button btnSalvar = rootView
                .findViewById(R.id.btnSalvar);

        Button btnFechar = rootView
                .findViewById(R.id.btnFechar);

        Button btnApagar = rootView
                .findViewById(R.id.btnApagar);

        final TextView txtTitle = rootView
                .findViewById(R.id.txtTitle);

        txtTitle.setTextColor(Color.parseColor(this.color));
        txtTitle.setText(name);

        // Day mode uses white backgrounds with dark red button text; night mode uses dark greys
        // with white text.
        if(dayMode)
        {
            btnSalvar.setBackgroundColor(Color.WHITE);
            btnFechar.setBackgroundColor(Color.WHITE);
            btnApagar.setBackgroundColor(Color.WHITE);
            btnSalvar.setTextColor(Color.parseColor("#9E151F"));
            btnFechar.setTextColor(Color.parseColor("#9E151F"));
            btnApagar.setTextColor(Color.parseColor("#9E151F"));
            txtTitle.setBackgroundColor(Color.WHITE);
            mainCustomDialogLinearLayout.setBackgroundColor(Color.WHITE);
            nameEditText.setTextColor(Color.BLACK);
            displayOrderEditText.setTextColor(Color.BLACK);

        }else{
            btnSalvar.setBackgroundColor(Color.parseColor("#212121"));
            btnFechar.setBackgroundColor(Color.parseColor("#212121"));
            btnApagar.setBackgroundColor(Color.parseColor("#212121"));
            btnSalvar.setTextColor(Color.WHITE);
            btnFechar.setTextColor(Color.WHITE);
            btnApagar.setTextColor(Color.WHITE);
            nameEditText.setTextColor(Color.WHITE);
            displayOrderEditText.setTextColor(Color.WHITE);
            txtTitle.setBackgroundColor(Color.parseColor("#1c1c1c"));
            mainCustomDialogLinearLayout.setBackgroundColor(Color.parseColor("#3a3a3a"));
        }

        // Copied to a final local so the comparison below reads the string, not the shadowing int.
        final String colorMarker = this.color;

        for (int i = 0; i < mColors.size(); i++) {
            ImageView mView = new ImageView(MyApplication.appContext);

            // 85x85 swatches. LayoutParams sizes and margins are in pixels, not dp, so the
            // on-screen size depends on screen density.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(85, 85);
            param.setMargins(5, 10, 5, 10);
            mView.setLayoutParams(param);
            // The tag carries the hex string, so a click handler can tell which color the view
            // stands for.
            mView.setTag(mColors.get(i));
            mView.setPadding(5, 5, 5, 5);

            color = Color.parseColor(mColors.get(i));
            mView.setBackgroundColor(color);

            mImageViews.add(mView);
            linearLayout_colors.addView(mView);

            // If this is the current color, mark it as selected and scroll to it
            if (mColors.get(i).equals(colorMarker)) {
                // The match is exact and case-sensitive: "#FF7F7F" would mark no swatch. The mark
                // reuses the icon drawable. The scroll is posted so it runs after the row is laid
                // out and the swatch has a position.
                Drawable d1 = ContextCompat.getDrawable(MyApplication.appContext, 2131165496);
                mView.setImageDrawable(d1);
                scrollView_colors.post(new ScrollToSelectedRunnable(scrollView_colors, mView, 2));
            }
        }

        // Set OnClickListener for each color.
        for (int i = 0; i < mImageViews.size(); i++) {
            // Each swatch gets its own listener, but all share the same palette, view list, icon
            // and title, so one pick can re-tint them together. Mode 0 is the folder variant; the
            // marker dialog passes 1.
            mImageViews.get(i).setOnClickListener(new ColorOptionClickListener(this,mColors,mImageViews,dialogIcon,txtTitle, 0));
        }

        // Save hands the name and display-order inputs to ClickHandler in mode 3.
        btnSalvar.setOnClickListener(new ClickHandler(this,nameEditText,displayOrderEditText,3));

        // Close uses DialogButtonListener mode 0; delete uses mode 1.
        btnFechar.setOnClickListener(new DialogButtonListener(this, 0));

        // Set views
        if (saved) {
            // Editing an existing folder prefills both inputs, relabels save as update and shows
            // delete. A new folder hides delete with GONE, so it takes no space.
            nameEditText.setText(name);
            displayOrderEditText.setText((String.valueOf(displayOrder)));
            btnSalvar.setText(MyApplication.appContext.getString(R.string.update));
            btnApagar.setVisibility(View.VISIBLE);
            btnApagar.setOnClickListener(new DialogButtonListener(this, 1));
        } else {
            btnSalvar.setText(MyApplication.appContext.getString(R.string.dialog_alert_btn_save));
            btnApagar.setVisibility(View.GONE);
        }
        return rootView;
    }
}
