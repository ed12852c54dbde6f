/*
 * Renders a list of strings as a styled, scrollable dialog, then hands the filled layout to click
 * listeners on its two buttons. onCreate reads the list and a day/night flag from the fragment
 * arguments, and onCreateView depends on both. The first string becomes a bold centered title.
 * Each following string except the last is split on '#' into a type and a content, and the type
 * chooses the size, padding, weight and colour. A fixed closing text is appended, and onStart
 * widens the window to full width once the dialog exists.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.listeners.ClickDispatcher;
import app.listeners.ViewClickListener;
import app.util.AppUtils;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.ArrayList;
import java.util.Objects;

public class ShareVersesDialog extends androidx.fragment.app.DialogFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Chooses the light or dark colour set; it stays false when there are no arguments or the key
     * is absent.
     */
    public boolean dayMode;
    /**
     * Raw list filled from a String ArrayList argument, so its elements are cast to String or
     * CharSequence where they are read.
     */
    public ArrayList verses;



    /**
     * Converts dp to pixels using the display density of the application context, truncating the
     * result: at density 2.0, 10 dp gives 20 px and 5 dp gives 10 px.
     */
    public static int dpToPx(int num) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                num, MyApplication.v.getResources().getDisplayMetrics());

    }

    @Override
    public final void onStart() {
        // The window exists only once the dialog is built, so the full-width, wrap-height layout
        // is set here and not in onCreateView.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The list must hold at least one string, because onCreateView reads index 0 without a
            // check.
            verses = args.getStringArrayList("refactoredArrayOfVersosHino");
            dayMode = args.getBoolean("dayMode");
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_share, container, false);
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        // A window feature has to be requested before content is added; the DialogFragment
        // attaches the returned view to the dialog only after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout ln = root.findViewById(R.id.ln);
        ScrollView scrollView = root.findViewById(R.id.scroll);

        if (dayMode) {
            ln.setBackgroundColor(Color.WHITE);
        } else {
            ln.setBackgroundColor(Color.parseColor("#3a3a3a"));
        }

        final int tPadding = 5;
        final int defPadding = 10;
        final int sPadding = 30;

        final int normalTextSize = 21;
        final int smallTextSize = 18;
        final int largeTextSize = 24;
        final int xxLargeTextSize = 39;
        final int xLargeTextSize = 30;
        final String textSize = AppUtils.getTextSize();

        int i;
        int textSizePx = smallTextSize;
        switch (textSize) {
            case "normal":
                i = 0;
                break;
            case "large":
                i = 1;
                break;
            case "xx-large":
                i = 2;
                break;
            case "x-large":
                i = 3;
                break;
            case "small":
                i = 4;
                break;
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                textSizePx = normalTextSize;
                break;
            case 1:
                textSizePx = largeTextSize;
                break;
            case 2:
                textSizePx = xxLargeTextSize;
                break;
            case 3:
                textSizePx = xLargeTextSize;
                break;
        }

        // The padding constants are dp values; they are converted once here and reused for every
        // view.
        final int defPadding10dp = dpToPx(defPadding);
        final int defTPadding5dp = dpToPx(tPadding);
        final int defSPadding30dp = dpToPx(sPadding);

        final TextView dynamicTextHinoTitle = new TextView(getContext());
        dynamicTextHinoTitle.setPadding(defPadding10dp, defPadding10dp, defPadding10dp, defPadding10dp);
        // The title is 15 sp larger than the base size.
        dynamicTextHinoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (textSizePx + 15));
        dynamicTextHinoTitle.setTypeface(null, Typeface.BOLD);
        dynamicTextHinoTitle.setGravity(Gravity.CENTER);
        dynamicTextHinoTitle.setTextColor((dayMode) ? Color.parseColor("#ffe100") : Color.parseColor("#00eaff"));
        dynamicTextHinoTitle.setText((CharSequence) verses.get(0));
        ln.addView(dynamicTextHinoTitle);


        // Index 0 is already shown as the title, and the final element is never rendered. With
        // five strings only indices 1 to 3 appear.
        for (int index = 1; index < verses.size() - 1; index++) {
            final TextView dynamicText = new TextView(getContext());
            dynamicText.setGravity(Gravity.CENTER);
            // Each entry must have the form type#content with non-empty content. String.split
            // removes trailing empty strings, so "texto#" yields a single element, and split[1]
            // would then be out of range.
            final String[] split = ((String) verses.get(index)).split("#");
            String type = split[0];
            String content = split[1];

            switch (type) {
                case "numero":
                    dynamicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (textSizePx + 3));
                    dynamicText.setPadding(defPadding10dp, defSPadding30dp, defPadding10dp, defTPadding5dp);
                    dynamicText.setTypeface(null, Typeface.BOLD);
                    dynamicText.setTextColor(Color.parseColor("#9E151F"));
                    dynamicText.setTextColor(Color.parseColor("#9E151F"));

                    break;
                case "texto":
                    dynamicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizePx);
                    dynamicText.setPadding(defPadding10dp, defTPadding5dp, defPadding10dp, defTPadding5dp);
                    dynamicText.setTypeface(null, Typeface.NORMAL);
                    if (dayMode) {
                        dynamicText.setTextColor(Color.parseColor("#000000"));
                    } else {
                        dynamicText.setTextColor(Color.parseColor("#ffffff"));
                    }

                    break;
                case "chorusInicio":
                    dynamicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizePx);
                    dynamicText.setPadding(defPadding10dp, defSPadding30dp, defPadding10dp, defTPadding5dp);
                    dynamicText.setTypeface(null, Typeface.BOLD);
                    if (!dayMode) {
                        dynamicText.setTextColor(Color.parseColor("#00eaff"));
                    } else {
                        dynamicText.setTextColor(Color.parseColor("#ffe100"));
                    }

                    break;
                // Unknown types are bold in the accent colour, like "chorusInicio", but use the
                // small top padding instead of the 30 dp gap.
                default:
                    dynamicText.setPadding(defPadding10dp, defTPadding5dp, defPadding10dp, defTPadding5dp);
                    dynamicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizePx);
                    dynamicText.setTypeface(null, Typeface.BOLD);
                    if (!dayMode) {
                        dynamicText.setTextColor(Color.parseColor("#00eaff"));
                    } else {
                        dynamicText.setTextColor(Color.parseColor("#ffe100"));
                    }

                    break;
            }
            dynamicText.setText(content);
            ln.addView(dynamicText);
        }

        // The platform line separator frames the two resource strings, with one blank line before
        // and two line breaks after them.
        String subject = System.getProperty("line.separator");
        final String introduction = subject + MyApplication.v.getString(R.string.dialog_alert_info_tittle) +
                subject + MyApplication.v.getString(R.string.google_play_store) +
                subject + subject;

        final TextView dynamicTextInfo = new TextView(getContext());
        dynamicTextInfo.setGravity(Gravity.CENTER);
        dynamicTextInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizePx + 3);
        dynamicTextInfo.setPadding(defPadding10dp, defSPadding30dp, defPadding10dp, defTPadding5dp);
        dynamicTextInfo.setTypeface(null, Typeface.BOLD);
        dynamicTextInfo.setTextColor(Color.parseColor("#9E151F"));
        dynamicTextInfo.setTextColor((dayMode) ? (Color.parseColor("#9E151F")) : (Color.parseColor("#ffffff")));
        dynamicTextInfo.setText(introduction);
        ln.addView(dynamicTextInfo);

        // The share listener receives the layout that holds all the generated text views, and the
        // cancel listener receives this fragment.
        Button button = root.findViewById(R.id.btnCompartilhar);
        Button buttonCancel = root.findViewById(R.id.btnCancel);
        button.setOnClickListener(new ClickDispatcher(this, 10, ln));
        buttonCancel.setOnClickListener(new ViewClickListener(5, this));
        return root;
    }
}
