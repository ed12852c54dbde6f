/*
 * Lets the user pick a verse color and a passage color from two horizontal rows built from one
 * list of swatch colors. The current colors arrive as arguments and are marked and scrolled into
 * view while the rows are built. Each swatch tap goes to a ColorSwatchClickListener, which moves
 * the mark in its row and updates verseColor or passageColor. OK hands both colors on through
 * ColorPickerButtonListener and colorCallback, cancel just closes, and a recreated instance
 * dismisses itself.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.work.BroadcastTask;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.ArrayList;
import java.util.Objects;
import androidx.core.content.ContextCompat;
import java.util.Collections;

public class ColorPickerDialogFragment extends androidx.fragment.app.DialogFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Hex strings such as "#9E151F". They start from the arguments and change with each swatch tap
     * until OK applies them.
     */
    public String verseColor;
    public String passageColor;
    public boolean dayMode;

    /**
     * Assigned from outside the dialog. When it is null, OK closes without applying the colors.
     */
    public BroadcastTask colorCallback;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setLayout(-1, -2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance closes itself. The arguments are still read afterwards, so the
        // bundle must exist either way.
        if(savedInstanceState!=null) dismiss();
        Bundle A = getArguments();
        verseColor = A.getString("corVersiculo");
        passageColor = A.getString("corPassagem");
        dayMode = A.getBoolean("dayMode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_color_picker, container, false);
        // Feature 1 is Window.FEATURE_NO_TITLE, requested before the dialog gets its content view.
        Objects.requireNonNull(getDialog()).requestWindowFeature(1);

        View LinearLayoutColor = root.findViewById(R.id.linearLayoutColor);
        View TextViewVerseColor = root.findViewById(R.id.txtVerseColorTitle);
        View TextViewPassageColor = root.findViewById(R.id.txtPassageColorTitle);
        View buttonOk = root.findViewById(R.id.btnOkColorPicker);
        View buttonCancel = root.findViewById(R.id.btnCloseColorPicker);
        View scrollView_verseColors = root.findViewById(R.id.scrollView_verseColors);
        View scrollView_passageColors = root.findViewById(R.id.scrollView_passageColors);
        View linearLayout_verseColors = root.findViewById(R.id.linearLayout_verseColors);
        View linearLayout_passageColors = root.findViewById(R.id.linearLayout_passageColors);
        // Row order matters: index 0 is the verse row and index 1 is the passage row, and the
        // marking and click handling below depend on it.
        ArrayList containers = new ArrayList();
        containers.add(linearLayout_verseColors);
        containers.add(linearLayout_passageColors);
        // Fourteen colors, and the same list fills both rows, so the picker builds 28 swatches.
        ArrayList baseColors = new ArrayList();

        baseColors.add("#000000");
        baseColors.add("#ffffff");
        baseColors.add("#9E151F");
        baseColors.add("#440372");
        baseColors.add("#00FFB6");
        Collections.addAll(baseColors, "#1FFF00", "#00A9DC", "#000CFF", "#D100FF");
        Collections.addAll(baseColors, "#888888", "#FF9E9E", "#FF007C", "#FF0000");
        baseColors.add("#FFFF00");
        ArrayList imageViewArray = new ArrayList();

        if (dayMode) {
            LinearLayoutColor.setBackgroundColor(Color.parseColor("#ffffff"));
            TextViewVerseColor.setBackgroundColor(Color.parseColor("#ffffff"));
            TextViewPassageColor.setBackgroundColor(Color.parseColor("#ffffff"));
            buttonOk.setBackgroundColor(Color.parseColor("#ffffff"));
            buttonCancel.setBackgroundColor(Color.parseColor("#ffffff"));
            ((TextView)buttonOk).setTextColor(Color.parseColor("#9E151F"));
            ((TextView)buttonCancel).setTextColor(Color.parseColor("#9E151F"));
        } else {
            LinearLayoutColor.setBackgroundColor(Color.parseColor("#3a3a3a"));
            TextViewVerseColor.setBackgroundColor(Color.parseColor("#1c1c1c"));
            TextViewPassageColor.setBackgroundColor(Color.parseColor("#1c1c1c"));
            buttonOk.setBackgroundColor(Color.parseColor("#212121"));
            buttonCancel.setBackgroundColor(Color.parseColor("#212121"));
            ((TextView)buttonOk).setTextColor(Color.parseColor("#ffffff"));
            ((TextView)buttonCancel).setTextColor(Color.parseColor("#ffffff"));

        }

        // One row of swatches for the verse colors and one for the passage colors
        for (int i = 0; i < containers.size(); i++) {

            // Swatches are appended to imageViewArray row by row, so positions 0 to 13 are verse
            // swatches and 14 to 27 are passage swatches. ColorSwatchClickListener splits on that
            // boundary.
            for (int m = 0; m < baseColors.size(); m++) {
                ImageView imageView = new ImageView(MyApplication.context);
                // LayoutParams sizes and margins are in pixels, so the swatches' size on screen
                // varies with display density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(85, 85);
                layoutParams.setMargins(5, 10, 5, 10);
                imageView.setLayoutParams(layoutParams);
                // The tag carries the hex string that the click listeners read back as the chosen
                // color.
                imageView.setTag(baseColors.get(m));
                imageView.setPadding(5, 5, 5, 5);
                imageView.setBackgroundColor(Color.parseColor((String)baseColors.get(m)));
                imageViewArray.add(imageView);
                ((LinearLayout)containers.get(i)).addView(imageView);

                boolean b = false;
                // Marks the verse swatch whose text equals verseColor exactly, and the match is
                // case sensitive. The scroll is posted because the swatch has no position until
                // layout runs, and getLeft reads 0 before that.
                if ((i == 0 ? true : false) & baseColors.get(m).equals(verseColor)) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(MyApplication.context, 2131165496));
                    ((HorizontalScrollView)scrollView_verseColors).post(new ScrollToSelectedRunnable((HorizontalScrollView) scrollView_verseColors, imageView, 0));
                }

                b = ( i ==  1 );
                // Same marking and posted scroll for the passage row, using its own scroll view.
                if (b && baseColors.get(m).equals(passageColor)) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(MyApplication.context, 2131165496));
                    ((HorizontalScrollView)scrollView_passageColors).post(new ScrollToSelectedRunnable((HorizontalScrollView) scrollView_passageColors, imageView, 1));
                }
            }
        }

        // Each swatch gets its own position j. baseColors is passed so its size can separate the
        // two rows.
        for (int j = 0; j < imageViewArray.size(); j++) {
            ((ImageView)imageViewArray.get(j)).setOnClickListener(new ColorSwatchClickListener(this, j, baseColors, imageViewArray));
        }

        // Action 0 applies the colors, and any other action only closes.
        buttonOk.setOnClickListener(new ColorPickerButtonListener(this, 0));
        buttonCancel.setOnClickListener(new ColorPickerButtonListener(this, 1));
        return root;
    }
}
