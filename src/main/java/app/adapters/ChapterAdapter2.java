/*
 * Shows the books of one testament in a RecyclerView, with section-title rows mixed in at fixed
 * positions. getItemViewType picks header or book from the position and the isOldTestament flag,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from items and
 * readCounts, which share the same positions. Each book row shows its color, name, read-progress
 * percent and count, and the book equal to latestReading also gets a marker icon and the latest
 * chapter line. The nightMode flag, fixed at construction, chooses between two color sets.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

public final class ChapterAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Chapters read per position, parallel to items; the constructor does not set it, so it must
     * be assigned before any book row is bound, since binding reads readCounts.get(position) as an
     * Integer.
     */
    public List readCounts;
    public ArrayList<String> items;
    public final LayoutInflater inflater;
    public final WeakReference activityRef;
    public final String latestReading;
    public final String latestChapter;
    public boolean isOldTestament, initialized;
    public final boolean nightMode;

    public ChapterAdapter2(WeakReference activityRef, String latestReading, String latestChapter, ArrayList items, boolean isOldTestament, boolean nightMode) {
        // The inflater is taken from the activity at construction, so the weak reference must
        // still hold it at this point.
        this.inflater = LayoutInflater.from((Context) activityRef.get());
        this.activityRef = activityRef;
        this.latestReading = latestReading;
        this.latestChapter = latestChapter;
        this.items = items;
        this.isOldTestament = isOldTestament;
        this.nightMode = nightMode;
        this.initialized = true;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    // Positions of the section headers (view type 0); all other rows are books (view type 1)
    @Override
    public int getItemViewType(int position) {
        // The outer ternary chooses the header set by testament: position 6 gives 0 (header) when
        // isOldTestament is true but 1 (book) when it is false, while position 0 is a header in
        // both.
        return isOldTestament ? position != 0 && position != 6 && position != 19 && position != 25 && position != 31 ? 1 : 0 : (position == 0 || position == 5 || position == 7 || position == 21 || position == 30 ? 0 : 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        // The casts below rely on onCreateViewHolder having built a HeaderViewHolder2 for type 0
        // and a BookViewHolder3 for type 1.
        if (recyclerViewHolder.getItemViewType() == 0) {
            HeaderViewHolder2 v = (HeaderViewHolder2) recyclerViewHolder;
            TextView headerTextView = v.headerText;

            if(nightMode) {
                headerTextView.setTextColor(Color.parseColor("#ffe100"));
                headerTextView.setBackgroundColor(Color.parseColor("#00ededed"));
            } else {
                headerTextView.setTextColor(Color.parseColor("#00eaff"));
                headerTextView.setBackgroundColor(Color.parseColor("#00212121"));
            }

            // Style 1 is Typeface.BOLD, and a null family keeps the default font.
            headerTextView.setTypeface((Typeface)null, 1);
            headerTextView.setText((CharSequence) items.get(position));
        } else {
            BookViewHolder3 v = (BookViewHolder3) recyclerViewHolder;
            TextView bookNameText = v.bookName, chaptersReadText = v.chaptersRead, percentText = v.number, latestChapterText = v.latestChapter;
            View containerView = v.container;
            if(nightMode) {
                containerView.setBackgroundColor(Color.parseColor("#66f5f5f5"));
                bookNameText.setBackgroundColor(Color.parseColor("#00f5f5f5"));
                bookNameText.setTextColor(Color.parseColor("#000000"));
                latestChapterText.setBackgroundColor(Color.parseColor("#00f5f5f5"));
                latestChapterText.setTextColor(Color.parseColor("#ffe100"));
                percentText.setBackgroundColor(Color.parseColor("#00f5f5f5"));
                percentText.setTextColor(Color.parseColor("#ffe100"));
                chaptersReadText.setBackgroundColor(Color.parseColor("#00f5f5f5"));
                chaptersReadText.setTextColor(Color.parseColor("#ffe100"));
            } else {
                containerView.setBackgroundColor(Color.parseColor("#663a3a3a"));
                bookNameText.setBackgroundColor(Color.parseColor("#003a3a3a"));
                bookNameText.setTextColor(Color.parseColor("#ffffff"));
                latestChapterText.setBackgroundColor(Color.parseColor("#003a3a3a"));
                latestChapterText.setTextColor(Color.parseColor("#00eaff"));
                percentText.setBackgroundColor(Color.parseColor("#003a3a3a"));
                percentText.setTextColor(Color.parseColor("#00eaff"));
                chaptersReadText.setBackgroundColor(Color.parseColor("#003a3a3a"));
                chaptersReadText.setTextColor(Color.parseColor("#00eaff"));
            }

            ImageView bookColor = v.bookColor;
            // Holders are recycled, so the marker icon left by a previous book is cleared first;
            // only the latest-reading branch below puts it back.
            bookColor.setImageDrawable(null);
            String cor = AppUtils.getBookColor((String) items.get(position));
            // The book color's own # is dropped and 99 is prefixed as the alpha byte, giving an
            // #AARRGGBB string for Color.parseColor; this expects getBookColor to return six hex
            // digits after the #.
            cor = "#99" + cor.replace("#", "");
            bookColor.setBackgroundColor(Color.parseColor(cor));
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the book name is drawn at 20sp.
            bookNameText.setTextSize(2, 20.0F);
            bookNameText.setText(AppUtils.getBookName((String) items.get(position)));
            String strNumero = AppUtils.getChapterCount((String) items.get(position));
            int numero = Integer.parseInt(strNumero);
            DecimalFormat df = new DecimalFormat("#.##");
            df.setRoundingMode(RoundingMode.CEILING);
            // Percent of the book read, rounded up to at most two decimals by the CEILING mode: 3
            // of 7 chapters gives 300/7 = 42.857..., shown as 42.86%, and 1 of 3 gives 33.34%.
            double percent = (double) ((double) ((Integer) readCounts.get(position)).intValue() * 100.0D / (double) numero);
            String percentStr = df.format(percent) + "%";
            percentText.setText(percentStr);
            strNumero = "" + readCounts.get(position) + "/" + numero;
            chaptersReadText.setText(strNumero);

            containerView.setOnClickListener(new BookClickListener(this, position, recyclerViewHolder));

            // Hidden by default so a recycled row never keeps the latest-chapter line of another
            // book.
            int display = View.GONE;

            if (((String) items.get(position)).equals(latestReading)) {
                bookColor.setImageDrawable(ContextCompat.getDrawable(MyApplication.v, R.drawable.point_32));

                // The text is the latest-reading label, a colon, the chapter label and the stored
                // chapter number.
                String latestText = MyApplication.v.getString(R.string.drawer_menu_item_latest_reading) + ": " + MyApplication.v.getString(R.string.chapter) + " " + latestChapter;
                latestChapterText.setText(latestText);
                display = View.VISIBLE;
            } else {
                latestChapterText.setText("");
            }

            latestChapterText.setVisibility(display);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Type 1 gets the book layout; type 0 and any other value get the header layout.
        return viewType != 0 ? (viewType != 1 ? new HeaderViewHolder2(this.inflater.inflate(R.layout.recycler_view_header, recyclerView, false)) : new BookViewHolder3(this.inflater.inflate(R.layout.recycler_view_testament_fragment, recyclerView, false))) : new HeaderViewHolder2(this.inflater.inflate(R.layout.recycler_view_header, recyclerView, false));
    }

}
