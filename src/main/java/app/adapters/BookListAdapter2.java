/*
 * Shows a fixed list of titles, each with an optional icon, as a RecyclerView inside an
 * OptionsListDialog, and marks one row as selected. onCreateViewHolder inflates the shared book
 * row layout into a BookViewHolder4. onBindViewHolder restyles that row from scratch on every
 * bind: layout, padding, text style, the day or night palette, the icon and title, and finally the
 * selection colors. Each row's container gets a PositionClickListener built with this adapter and
 * the row's position. All inputs are fixed at construction, so showing a different selection means
 * building a new adapter.
 */
package app.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.OptionsListDialog;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class BookListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final LayoutInflater inflater;
    public final WeakReference activityRef;
    public final boolean dayMode;
    public final String[] titles;
    /**
     * Boxed Integer drawable resource ids in the same order as titles; a null or empty list means
     * rows keep whatever image the layout gives them.
     */
    public final List icons;
    /**
     * Position painted with the selection colors; a value outside 0..titles.length-1 leaves every
     * row unselected.
     */
    public final int selectedIndex;

    public BookListAdapter2(WeakReference activityRef, String[] titles, ArrayList icons, int selectedIndex, boolean dayMode) {
        // activityRef.get() must return a live OptionsListDialog at this point: a cleared
        // reference makes getContext throw, and any other type fails the cast.
        this.inflater = LayoutInflater.from(((OptionsListDialog) activityRef.get()).getContext());
        this.activityRef = activityRef;
        this.dayMode = dayMode;
        this.titles = titles;
        this.icons = icons;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        // The row count comes from titles alone, so a non-empty icons list needs at least this
        // many entries or icons.get(pos) throws.
        return titles.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast holds because onCreateViewHolder returns nothing but BookViewHolder4.
        BookViewHolder4 vh = (BookViewHolder4) holder;

        vh.number.setVisibility(View.GONE);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        int dps = 12;
        // Converts 12 dp to pixels for the screen density, and the int cast drops any fraction: 12
        // dp at density 2.0 gives 24 px, and at 1.5 it gives 18 px.
        int padding1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, MyApplication.instance.getResources().getDisplayMetrics());
        vh.bookColor.setLayoutParams(lp1);
        vh.bookColor.setPadding(padding1, padding1, padding1, padding1);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        dps = 15;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, MyApplication.instance.getResources().getDisplayMetrics());
        vh.bookName.setLayoutParams(lp);
        vh.bookName.setPadding(padding, padding, padding, padding);
        vh.bookName.setTypeface(null, Typeface.BOLD);
        vh.bookName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        vh.bookName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // Every color is set on each bind, even for unselected rows, because a recycled holder may
        // still carry the previous row's selection colors.
        if (dayMode) {
            vh.bookColor.setBackgroundColor(Color.WHITE);
            vh.bookName.setTextColor(Color.BLACK);
            vh.bookName.setBackgroundColor(Color.WHITE);
        } else {
            vh.bookColor.setBackgroundColor(Color.parseColor("#212121"));
            vh.bookName.setTextColor(Color.WHITE);
            vh.bookName.setBackgroundColor(Color.parseColor("#212121"));
        }

        if (icons != null && icons.size() > 0) {
            int icon = (Integer) icons.get(pos);
            vh.bookColor.setImageResource(icon);
        }
        vh.bookName.setText(titles[pos]);

        // This runs after the palette step so the selection colors overwrite it. Moved earlier,
        // the dayMode colors would hide the selection.
        if (pos == selectedIndex) {
            vh.bookName.setTextColor(Color.WHITE);
            if (dayMode) {
                vh.bookName.setBackgroundColor(Color.parseColor("#9E151F"));
                vh.bookColor.setBackgroundColor(Color.parseColor("#9E151F"));
            } else {
                vh.bookName.setBackgroundColor(Color.parseColor("#3a3a3a"));
                vh.bookColor.setBackgroundColor(Color.parseColor("#3a3a3a"));
            }
        }

        // A new listener on each bind ties the click to the row's current position, not the one
        // the holder had when it was created.
        PositionClickListener clickListener = new PositionClickListener(this, pos, 1);
        vh.container.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = inflater.inflate(R.layout.recycler_view_book, parent, false);
        return new BookViewHolder4(itemView);
    }
}
