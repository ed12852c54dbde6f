/*
 * Handles a tap on one swatch of the color picker. It clears the marks in the tapped swatch's row,
 * stores the swatch's tag as verseColor or passageColor, and marks the tapped swatch. Rows are
 * told apart by index: primaryViews gives the row length, and allViews holds every swatch in row
 * order.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;

import com.fennovo.assortedverses.utils.MyApplication;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;

public final class ColorSwatchClickListener implements View.OnClickListener {
    public final ColorPickerDialogFragment owner;
    /**
     * Position in allViews. With 14 colors, index 3 is below 14, so it clears swatches 0 to 13 and
     * sets verseColor. Index 17 falls in 14 to 27, so it clears those and sets passageColor. An
     * index of 28 or more changes neither color but still marks the view.
     */
    public final int index;
    public final ArrayList primaryViews;
    public final ArrayList allViews;

    public ColorSwatchClickListener(ColorPickerDialogFragment owner, int index, ArrayList primaryViews, ArrayList allViews) {
        this.owner = owner;
        this.index = index;
        this.primaryViews = primaryViews;
        this.allViews = allViews;
    }

    @Override
    public final void onClick(View v) {
        int i = ColorPickerDialogFragment.DEFAULT_INDEX;
        ColorPickerDialogFragment owner = this.owner;
        owner.getClass();
        ArrayList primaryViews = this.primaryViews;
        int size = primaryViews.size();
        int index = this.index;
        ArrayList allViews = this.allViews;
        // First row holds the verse colors, second row the passage colors
        if (index < size) {
            for (int i2 = 0; i2 < primaryViews.size(); i2++) {
                ((ImageView) allViews.get(i2)).setImageDrawable(null);
            }
            owner.verseColor = v.getTag().toString();
        } else if (index < primaryViews.size() * 2) {
            for (int i3 = primaryViews.size(); i3 < primaryViews.size() * 2; i3++) {
                ((ImageView) allViews.get(i3)).setImageDrawable(null);
            }
            owner.passageColor = v.getTag().toString();
        }
        ((ImageView) v).setImageDrawable(ContextCompat.getDrawable(MyApplication.context, 2131165496));
    }
}
