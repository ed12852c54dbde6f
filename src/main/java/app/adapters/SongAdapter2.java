/*
 * Shows a hymn as a list. Item 0 is the title row, the last item is a navigation row with the hymn
 * number out of the total, and the items between are lines coded as "<type>#<content>".
 * getItemViewType picks the row type from the position alone. Binding styles each row by day mode
 * and by the font size read once at construction. The title row's thumb icon follows the
 * referenced SongFragment's viewModel.loaded flag, and the navigation row needs chapterState set
 * before it binds.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.BookEntry;
import app.util.AppUtils;
import app.verses.SongFragment;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * SongAdapter2
 * Shows a hymn's lines with a title row on top and a navigation row at the bottom.
 */
public final class SongAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final boolean dayMode;
    public final String totalChapters;
    public final LayoutInflater inflater;
    public final WeakReference<?> fragmentRef;
    public final WeakReference<Context> contextRef;
    public final String fontSize;

    /**
     * Raw list: item 0 is title text, the last item is ignored by binding, and the others are
     * "<type>#<content>" strings.
     */
    public ArrayList items;
    /**
     * Must be non-null before the navigation row binds, since its number picks which arrows
     * appear.
     */
    public BookEntry chapterState;

    public SongAdapter2(WeakReference<Context> contextRef, WeakReference<?> fragmentRef, boolean nightMode, String totalChapters) {

        inflater = LayoutInflater.from(contextRef.get());
        this.contextRef = contextRef;
        this.fragmentRef = fragmentRef;
        this.fontSize = AppUtils.getTextSize();

        this.items = null;
        this.dayMode = nightMode;
        this.chapterState = null;
        this.totalChapters = totalChapters;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final LayoutInflater inflater = this.inflater;

        // Type 0 builds a hymn line, 1 the navigation row with left and right images, and 2 the
        // title row; any other value falls back to a hymn line.
        return switch (viewType) {
            case 0 -> { View v = inflater.inflate(R.layout.recycler_view_song_music, parent, false); yield new ChapterViewHolder(v); }
            case 1 -> { View v = inflater.inflate(R.layout.recycler_view_img_text_img, parent, false); yield new TitleViewHolder(v); }
            case 2 -> { View v = inflater.inflate(R.layout.recycler_view_img_text, parent, false); yield new ImageViewHolder(v); }
            default -> { View v = inflater.inflate(R.layout.recycler_view_song_music, parent, false); yield new ChapterViewHolder(v); }
        };
    }

    @Override
    public int getItemViewType(int position){
        // The last position is tested first, so a one-item list shows only the navigation row and
        // no title.
        if(position==items.size()-1){
            return 1;
        }else{
            return position==0?2:0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Spacing values for consistent layout
        final int small  = dpToPx(5);
        final int ext2 = dpToPx(10);
        final int ext3     = dpToPx(30);

        final int type = holder.getItemViewType();
        final boolean isDay = dayMode;

        if (type == 2) {  // Title / reference line
            ImageViewHolder vh = (ImageViewHolder) holder;

            final int bg = isDay ? Color.parseColor("#00fafafa") : Color.parseColor("#003a3a3a");
            vh.container.setBackgroundColor(bg);

            final TextView tv = vh.text;
            tv.setPadding(ext2, ext2, ext2, ext2);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize() + 15);
            tv.setTypeface(null, Typeface.BOLD);

            tv.setOnClickListener(new ClickHandler(this, vh.topImage, vh.text, 2));

            // Like-state toggle (thumb icon)
            ImageView thumb = vh.topImage;
            TextView label  = vh.text;
            // fragmentRef must still hold a SongFragment, or this line throws.
            boolean liked   = (((SongFragment) fragmentRef.get()).viewModel.loaded);

            applyThumbStyle(thumb, label, liked);
            tv.setText((CharSequence) items.get(0));

        }else if(type == 1){ // Current chapter vs navigation
            TitleViewHolder vh = (TitleViewHolder) holder;

            View container= vh.container;
            final int textColor;

            if(isDay){
                container.setBackgroundColor(Color.parseColor("#00fafafa"));
                textColor= Color.parseColor("#ffe100");
            }else{
                container.setBackgroundColor(Color.parseColor("#003a3a3a"));
                textColor= Color.parseColor("#00eaff");
            }

            TextView chapterNumber= vh.text;
            chapterNumber.setTextColor(textColor);

            ImageView previousChapter= vh.leftImage;
            ImageViewCompat.setImageTintList(previousChapter, ColorStateList.valueOf(Color.parseColor("#9E151F")));

            ImageView nextChapter= vh.rightImage;
            ImageViewCompat.setImageTintList(nextChapter, ColorStateList.valueOf(Color.parseColor("#9E151F")));

            String songCountString= totalChapters;

            // With 5 hymns, number 1 shows only the next arrow, 3 shows both and 5 shows only the
            // previous one; a total of 1 shows neither.
            if(Integer.parseInt(songCountString)==1){
                previousChapter.setImageDrawable(null);
                nextChapter.setImageDrawable(null);
            }else {
                if (chapterState.number != Integer.parseInt(songCountString)) {
                    if (chapterState.number == 1) {
                        previousChapter.setImageDrawable(null);
                    } else {
                        previousChapter.setImageResource(R.drawable.chevron_left);
                    }
                    nextChapter.setImageResource(R.drawable.chevron_right);
                } else {
                    previousChapter.setImageResource(R.drawable.chevron_left);
                    nextChapter.setImageDrawable(null);
                }
            }

            chapterNumber.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            chapterNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP,getTextSize());
            chapterNumber.setTypeface(null, Typeface.NORMAL);
            chapterNumber.setPadding(ext3,ext3,ext3,ext3);
            // For hymn 3 of 5 the text reads "<hino> 3/5".
            chapterNumber.setText(MyApplication.v.getString(R.string.hino) + " " + chapterState.number+"/"+songCountString);

        }else {
            ChapterViewHolder vh = (ChapterViewHolder) holder;

            // Background wrapper
            final int bg = Color.parseColor(isDay ? "#F2fafafa" : "#F23a3a3a");
            vh.chapterContainer.setBackgroundColor(bg);

            final TextView tv = vh.musicText;
            // The click listener and background are cleared because a recycled line holder may
            // carry them from an earlier bind.
            tv.setOnClickListener(null);
            tv.setBackgroundColor(Color.TRANSPARENT);

            // Parse item: "<type>#<content>"
            final String raw = (String) items.get(position);
            // Only the text between the first and second "#" is shown, so "texto#Line one" gives
            // the key "texto" and the content "Line one". An item without "#" throws
            // ArrayIndexOutOfBoundsException.
            final String[] parts = raw.split("#");
            final String typeKey = parts[0];
            final String content = parts[1];

            switch (typeKey) {
                case "numero": {  // Number header
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize() + 3);
                    tv.setPadding(ext2, ext3, ext2, small);
                    tv.setTypeface(null, Typeface.BOLD);
                    tv.setTextColor(Color.parseColor("#9E151F"));
                    break;
                }
                case "chorusInicio": {  // Chorus start marker
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                    tv.setPadding(ext2, ext3, ext2, small);
                    tv.setTypeface(null, Typeface.BOLD);
                    int chorusColor = isDay ? Color.parseColor("#ffe100") : Color.parseColor("#00eaff");
                    tv.setTextColor(chorusColor);
                    break;
                }
                case "texto": {  // Lyric text
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                    tv.setPadding(ext2, small, ext2, small);
                    tv.setTypeface(null, Typeface.NORMAL);
                    int verseColor = isDay ? Color.parseColor("#000000") : Color.parseColor("#ffffff");
                    tv.setTextColor(verseColor);
                    break;
                }
                default: {  // Fallback style
                    tv.setPadding(ext2, small, ext2, small);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                    tv.setTypeface(null, Typeface.BOLD);
                    int defColor = isDay ? Color.parseColor("#ffe100") : Color.parseColor("#00eaff");
                    tv.setTextColor(defColor);
                }
            }

            // Set actual text after styling
            tv.setText(content);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    // -------------------- Helpers --------------------

    public int dpToPx(int dp) {
        // The result is truncated to an int; at density 2.0, 5, 10 and 30 dp become 10, 20 and 60
        // px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                MyApplication.v.getResources().getDisplayMetrics()
        );
    }

    public int getTextSize() {
        // fontSize must be non-null, since a switch on a null string throws. Unlisted values give
        // 18, so the title row at "normal" uses 21 plus 15, which is 36 sp.
        return switch (fontSize) {
            default -> 18;
            case "normal" -> 21;
            case "large" -> 24;
            case "x-large" -> 30;
            case "xx-large" -> 39;
        };
    }

    /**
     * Both branches give the text the same mode color. Only the liked branch makes the icon
     * visible and shows a tinted thumb; the other branch just clears the image and leaves
     * visibility as it was.
     */
    public void applyThumbStyle(ImageView img, TextView txt, boolean addStyle) {

        boolean isDay= dayMode;

        if (addStyle) {

            img.setVisibility(View.VISIBLE);
            Drawable darkThumbUp = ResourcesCompat.getDrawable(MyApplication.v.getResources(), R.drawable.thumb_up, null);

            final int tint;
            if (isDay) {
                tint = Color.parseColor("#ffe100");
                img.setColorFilter(tint);
                txt.setTextColor(tint);
            } else {
                tint = Color.parseColor("#00eaff");
                img.setColorFilter(tint);
                txt.setTextColor(tint);
            }

            img.setImageDrawable(darkThumbUp);
        } else {
            txt.setTextColor(isDay ? Color.parseColor("#ffe100") : Color.parseColor("#00eaff"));
            img.setImageDrawable(null);
        }
    }
}
