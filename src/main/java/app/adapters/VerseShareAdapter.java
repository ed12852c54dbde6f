/*
 * Shows a RecyclerView list of verse titles for sharing, with a title row at position 0 and then
 * one row per verse. Each row is a single TextView held by HeaderViewHolder. Every row uses one
 * layout and one view type, so onBindViewHolder resets colour, size, typeface, tag and click
 * listener on each bind, because a recycled view keeps whatever the last position set. Selection
 * is read from selectedVerses, which holds row positions, and nightMode chooses between two colour
 * schemes.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public final class VerseShareAdapter
    extends RecyclerView.Adapter {

    public final LayoutInflater inflater;

    public final WeakReference contextRef;
    public boolean nightMode;

    /**
     * Verse titles, where row n (n ≥ 1) shows element n - 1.
     */
    public ArrayList verseTitles;

    /**
     * Holds selected row positions, which are compared with the 1-based row position and not the
     * title index, so selecting the first verse stores 1.
     */
    public ArrayList<Integer> selectedVerses;

    /**
     * Text for the row at position 0. The constructor does not set it, so it stays null until
     * assigned from outside, and the title row then shows no text.
     */
    public String emptyTitle;

    /**
     * The lists are stored as given, so changes the caller makes to them are seen on the next
     * bind. The inflater is created once, from the context the reference holds at construction.
     */
    public VerseShareAdapter(
            WeakReference context,
            ArrayList v,
            ArrayList sv,
            boolean nightMode) {

        inflater =
                LayoutInflater.from((Context) context.get());
        contextRef = context;
        this.nightMode = nightMode;
        verseTitles = v;
        selectedVerses = sv;
    }

    @Override
    public final int getItemCount() {
        // One extra row is counted for the title, so 4 titles give 5 rows. A null list gives 0
        // rows, which hides the title row as well.
        return verseTitles != null ? verseTitles.size() + 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is built by onCreateViewHolder, so this cast holds for every row.
        HeaderViewHolder header =
                (HeaderViewHolder) holder;
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(
                        -1, -2);
        header
                .header
                .setLayoutParams(lp);
        Resources verticalResources =
                MyApplication
                        .appContext
                        .getResources();
        Objects.requireNonNull(verticalResources);
        // Converts dp to pixels with the display density. At density 2.0, 5dp becomes 10px and
        // 20dp becomes 40px, and the int cast truncates any fraction.
        int verticalPadding =
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        5,
                        verticalResources.getDisplayMetrics());
        Resources horizontalResources =
                MyApplication
                        .appContext
                        .getResources();
        Objects.requireNonNull(horizontalResources);
        int horizontalPadding =
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20,
                        horizontalResources.getDisplayMetrics());
        header
                .header
                .setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        header
                .header
                .setGravity(8388611);
        // Rows 1 to n are verses, and row 0 is the title.
        if (position != 0) {
            // These are the colours for an unselected row. The loop below replaces them when the
            // position is selected.
            if (nightMode) {
                TextView textView =
                        header.header;
                int textColor =
                        Color.BLACK;
                textView.setTextColor(textColor);
                TextView backgroundView =
                        header.header;
                String backgroundColor =
                        "#F2ffffff";
                backgroundView.setBackgroundColor(Color.parseColor(backgroundColor));
            } else {
                TextView textView =
                        header.header;
                int textColor =
                        Color.WHITE;
                textView.setTextColor(textColor);
                TextView backgroundView =
                        header.header;
                String backgroundColor =
                        "#F23a3a3a";
                backgroundView.setBackgroundColor(Color.parseColor(backgroundColor));
            }

            // Size and typeface are set again here because a recycled title row would otherwise
            // keep its 25sp bold style.
            header
                    .header
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            int normalStyle =
                    0;

            header
                    .header
                    .setTypeface(null, normalStyle);
            // For example, position 3 shows verseTitles.get(2) as "[3] " followed by the title.
            String payloadTitle =
                    ((String) verseTitles.get(position - 1));
            header
                    .header
                    .setText("[" + position + "] " + payloadTitle);
            // A tag of -1 marks the row as unselected. When the row is selected, the tag becomes
            // the matching Integer, which equals the position.
            int unselectedTag =
                    -1;
            header
                    .header
                    .setTag(Integer.valueOf(unselectedTag));

            // Highlight the verse when it is already selected
            for (int index = 0;
                 index < selectedVerses.size();
                 ++index) {
                Object payload =
                        selectedVerses.get(index);
                Integer pos =
                        (Integer) payload;
                int payloadValue =
                        pos.intValue();
                // Only the first matching entry is applied because of the break, so a duplicate
                // position changes nothing more.
                if (payloadValue == position) {

                    if (nightMode) {
                        TextView backgroundView =
                                header.header;
                        String selectedColor =
                                "#bcbcbc";
                        backgroundView.setBackgroundColor(Color.parseColor(selectedColor));
                        TextView textView =
                                header.header;
                        int textColor =
                                Color.BLACK;
                        textView.setTextColor(textColor);
                    } else {
                        TextView backgroundView =
                                header.header;
                        String header2 =
                                "#808080";
                        backgroundView.setBackgroundColor(Color.parseColor(header2));
                        header.header.setTextColor(Color.WHITE);
                    }

                    header
                            .header
                            .setTag(selectedVerses.get(index));
                    break;
                }
            }

            // A new listener is set on each bind so that it carries this row's current position
            // and not one left over from a recycled view.
            header
                    .header
                    .setOnClickListener(new ItemClickListener(this, header.header, position, 1));
        } else {
            TextView titleView;

            if (nightMode) {
                TextView textView =
                        header.header;

                textView.setTextColor(Color.parseColor("#ffe100"));

                TextView backgroundView =
                        header.header;

                String backgroundColor =
                        "#00000000";

                backgroundView.setBackgroundColor(Color.parseColor(backgroundColor));
            } else {
                TextView textView =
                        header.header;

                textView.setTextColor(Color.parseColor("#00eaff"));
                TextView backgroundView =
                        header.header;
                String backgroundColor =
                        "#003a3a3a";
                backgroundView.setBackgroundColor(Color.parseColor(backgroundColor));
            }

            titleView = header.header;

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
            header
                    .header
                    .setTypeface(null, 1);
            TextView textView =
                    header.header;
            textView.setText(emptyTitle);

            // Removes any listener a recycled verse row left behind, so taps on the title row do
            // nothing.
            header
                    .header
                    .setOnClickListener(null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        // Every viewType inflates the same layout. With attachToRoot false, the parent only
        // supplies layout params and RecyclerView adds the view itself.
        View itemView =
                inflater.inflate(
                        R.layout.recycler_view_share_activity_verse,
                        parent,
                        false);
        HeaderViewHolder headerHolder =
                new HeaderViewHolder(itemView);
        return (RecyclerView.ViewHolder) headerHolder;
    }
}
