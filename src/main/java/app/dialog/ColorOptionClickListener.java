/*
 * Handles a tap on one color swatch in the folder, marker or note dialog. It clears the mark from
 * the swatches, stores the tapped swatch's tag as that dialog's color, marks the tapped swatch,
 * and repaints a selected-color view and a preview text in the new color. The action number picks
 * which dialog type the fragment is cast to, and the three branches do the same steps on their own
 * color field.
 */
package app.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.assortedverses.utils.MyApplication;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;

public final class ColorOptionClickListener implements View.OnClickListener {
    /**
     * 0 casts the fragment to FolderDialogFragment, 1 to MarkerDialogFragment, and any other value
     * to NoteDialog; a mismatch throws ClassCastException on the first tap.
     */
    public final int action;
    public final androidx.fragment.app.DialogFragment fragment;
    /**
     * Only its size is read here: it bounds how many entries of views get cleared, so views must
     * hold at least that many ImageViews.
     */
    public final ArrayList swatches;
    public final ArrayList views;
    public final ImageView selectedSwatch;
    public final TextView previewText;

    public ColorOptionClickListener(androidx.fragment.app.DialogFragment fragment, ArrayList swatches, ArrayList views, ImageView selectedSwatch, TextView previewText, int action) {
        this.action = action;
        this.fragment = fragment;
        this.swatches = swatches;
        this.views = views;
        this.selectedSwatch = selectedSwatch;
        this.previewText = previewText;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        ArrayList views = this.views;
        TextView previewText = this.previewText;
        View selectedSwatch = this.selectedSwatch;
        ArrayList swatches = this.swatches;
        int i = 0;
        androidx.fragment.app.DialogFragment dialog = fragment;
        switch (action) {
            case 0:
                FolderDialogFragment folder = (FolderDialogFragment)dialog;
                int defaultOrder = FolderDialogFragment.DEFAULT_ORDER;
                folder.getClass();
                // Clearing the swatches first means that, among the cleared range, only the tapped
                // swatch ends up marked.
                for (; i < swatches.size(); i++) {
                    ((ImageView) views.get(i)).setImageDrawable(null);
                }
                // The tag must be a string parseColor accepts, such as "#9E151F". A missing tag
                // throws NullPointerException and a malformed one throws IllegalArgumentException
                // two lines later.
                folder.color = v.getTag().toString();
                ((ImageView) v).setImageDrawable(ContextCompat.getDrawable(MyApplication.context, 2131165496));
                selectedSwatch.setBackgroundColor(Color.parseColor(folder.color));
                previewText.setTextColor(Color.parseColor(folder.color));
                return;
            case 1:
                MarkerDialogFragment marker = (MarkerDialogFragment)dialog;
                int defaultOrder2 = MarkerDialogFragment.DEFAULT_ORDER;
                marker.getClass();
                for (; i < swatches.size(); i++) {
                    ((ImageView) views.get(i)).setImageDrawable(null);
                }
                marker.color = v.getTag().toString();
                ((ImageView) v).setImageDrawable(ContextCompat.getDrawable(MyApplication.context, 2131165496));
                selectedSwatch.setBackgroundColor(Color.parseColor(marker.color));
                previewText.setTextColor(Color.parseColor(marker.color));
                return;
            default:
                NoteDialog note = (NoteDialog) dialog;
                int defaultStyle = NoteDialog.DEFAULT_STYLE;
                note.getClass();
                for (; i < swatches.size(); i++) {
                    ((ImageView) views.get(i)).setImageDrawable(null);
                }
                note.selectedColor = v.getTag().toString();
                ((ImageView) v).setImageDrawable(ContextCompat.getDrawable(MyApplication.context, 2131165496));
                selectedSwatch.setBackgroundColor(Color.parseColor(note.selectedColor));
                previewText.setTextColor(Color.parseColor(note.selectedColor));
                return;
        }
    }
}
