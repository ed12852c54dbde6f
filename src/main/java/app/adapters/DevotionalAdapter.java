/*
 * Binds one devotional entry as exactly three fixed rows: position 0 is a header card with title,
 * reference, body and a share button, position 1 is a pair of texts, and position 2 is a
 * navigation row with chevrons and an "n/total" counter. All row content is read by index from the
 * devotional string list, so that list must already hold at least seven entries before the first
 * bind. The view type chosen in getItemViewType picks both the layout in onCreateViewHolder and
 * the branch in onBindViewHolder. lightTheme picks every background and text color, and the
 * header's share button hands this adapter and its holder to ClickDispatcher with code 2.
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

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;
import app.util.AppUtils;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DevotionalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by index: 0 is a zero-based entry index parsed as an integer, 2 the title, 3 a
     * "%"-separated reference, 4 the body, and 5 and 6 the texts of the second row; null means no
     * rows at all.
     */
    public ArrayList<String> devotional;
    /**
     * Number of entries; used as the counter's denominator and to decide which chevrons appear.
     */
    public final int total;
    /**
     * The constructor dereferences this once to build the inflater, so the referent must still be
     * alive when the adapter is created.
     */
    public final WeakReference activity;
    public final LayoutInflater inflater;
    public final boolean lightTheme;
    /**
     * Placed on the header's top image at each bind; it is never assigned here, so a null value
     * leaves that image empty.
     */
    public Drawable placeholder;

    public DevotionalAdapter(WeakReference activity, boolean lightTheme, ArrayList<String> devotional, int total) {
        this.inflater = LayoutInflater.from((Context) activity.get());
        this.activity = activity;
        this.devotional = devotional;
        this.lightTheme = lightTheme;
        this.total = total;
    }

    @Override
    public int getItemCount() {
        if (devotional != null) {
            // The count is always three whenever data is present, whatever the list's length,
            // because each position maps to a fixed row type.
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 3 (header), 1 gets type 1 (text pair), and every other position
        // gets type 2 (navigation).
        if (position == 0) {
            return 3;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 2) {
            final ImageTextImageViewHolder imageTextImageViewHolder = (ImageTextImageViewHolder) holder;

            int color;
            if (lightTheme) {
                // The alpha byte 00 makes the container fully transparent in both themes, so only
                // the text color actually differs.
                imageTextImageViewHolder.container.setBackgroundColor(Color.parseColor("#00f5f5f5"));
                color = Color.parseColor("#ffe100");
            } else {
                imageTextImageViewHolder.container.setBackgroundColor(Color.parseColor("#00212121"));
                color = Color.parseColor("#00eaff");
            }
            imageTextImageViewHolder.text.setTextColor(color);

            ImageViewCompat.setImageTintList(imageTextImageViewHolder.imageLeft, ColorStateList.valueOf(Color.parseColor("#9E151F")));
            ImageViewCompat.setImageTintList(imageTextImageViewHolder.imageRight, ColorStateList.valueOf(Color.parseColor("#9E151F")));
            // The order of these tests matters: with total 1 and index 0, both the "last" and
            // "first" tests would match, so the single-entry case must be caught first. With index
            // 4 and total 5, 4+1==5 shows only the left chevron; index 0 shows only the right; any
            // index in between shows both.
            if (total == 1) {
                imageTextImageViewHolder.imageLeft.setImageDrawable(null);
                imageTextImageViewHolder.imageRight.setImageDrawable(null);
            } else if (Integer.parseInt(devotional.get(0)) + 1 == total) {
                imageTextImageViewHolder.imageLeft.setImageResource(R.drawable.chevron_left);
                imageTextImageViewHolder.imageRight.setImageDrawable(null);
            } else if (Integer.parseInt(devotional.get(0)) + 1 == 1) {
                imageTextImageViewHolder.imageLeft.setImageDrawable(null);
                imageTextImageViewHolder.imageRight.setImageResource(R.drawable.chevron_right);
            } else {
                imageTextImageViewHolder.imageLeft.setImageResource(R.drawable.chevron_left);
                imageTextImageViewHolder.imageRight.setImageResource(R.drawable.chevron_right);
            }

            // Converts 30dp to pixels with the application's display metrics; the result is used
            // as equal padding on all four sides.
            final int dp30 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, MyApplication.context.getResources().getDisplayMetrics());
            imageTextImageViewHolder.text.setGravity(Gravity.CENTER);
            imageTextImageViewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            imageTextImageViewHolder.text.setTypeface(null, Typeface.NORMAL);
            imageTextImageViewHolder.text.setPadding(dp30, dp30, dp30, dp30);
            // Shows the one-based position, so index 2 with total 7 reads as the localized label
            // followed by "3/7".
            imageTextImageViewHolder.text.setText(MyApplication.context.getString(R.string.drawer_menu_item_devotional) + " " + (Integer.parseInt(devotional.get(0)) + 1) + "/" + total);
        } else if (holder.getItemViewType() == 3) {
            ShareHolder toolbarHolder = (ShareHolder) holder;

            if (lightTheme) {
                toolbarHolder.headerLayout.setBackgroundColor(Color.parseColor("#F2f5f5f5"));
                toolbarHolder.titleText.setBackgroundColor(Color.parseColor("#F2f5f5f5"));
                toolbarHolder.subtitleText.setBackgroundColor(Color.parseColor("#F2f5f5f5"));
                toolbarHolder.bodyText.setBackgroundColor(Color.parseColor("#F2f5f5f5"));
                toolbarHolder.titleText.setTextColor(Color.parseColor("#3a3a3a"));
                toolbarHolder.subtitleText.setTextColor(Color.parseColor("#3a3a3a"));
                toolbarHolder.bodyText.setTextColor(Color.BLACK);
            } else {
                toolbarHolder.headerLayout.setBackgroundColor(Color.parseColor("#F2212121"));
                toolbarHolder.titleText.setBackgroundColor(Color.parseColor("#F23a3a3a"));
                toolbarHolder.subtitleText.setBackgroundColor(Color.parseColor("#F23a3a3a"));
                toolbarHolder.bodyText.setBackgroundColor(Color.parseColor("#F23a3a3a"));
                toolbarHolder.titleText.setTextColor(Color.WHITE);
                toolbarHolder.subtitleText.setTextColor(Color.WHITE);
                toolbarHolder.bodyText.setTextColor(Color.WHITE);
            }

            if (devotional != null) {
                toolbarHolder.topImage.setImageDrawable(placeholder);

                // Reference is stored as "book%a%b%c"
                String book = devotional.get(3).split("%")[0];

                // Joins reference parts 1 to 3 with colons, so "book%a%b%c" yields "a:b:c"; a
                // reference with fewer than four parts throws ArrayIndexOutOfBoundsException here.
                String title = devotional.get(3).split("%")[1] + ":" + devotional.get(3).split("%")[2] + ":" + devotional.get(3).split("%")[3];
                // Replaces the book color's "#" with a 66 alpha prefix, so a six-digit value such
                // as #12AB34 becomes #6612AB34, a partly transparent tint.
                int color = Color.parseColor("#66" + AppUtils.getBookColor(book).replace("#", ""));
                toolbarHolder.iconImage.setBackgroundColor(color);
                Drawable drawable = ContextCompat.getDrawable(MyApplication.context, R.drawable.brush);
                toolbarHolder.iconImage.setImageDrawable(drawable);
                toolbarHolder.titleText.setText(devotional.get(2));
                toolbarHolder.subtitleText.setText(title);
                toolbarHolder.bodyText.setText(devotional.get(4));
                // A new listener is attached at each bind, so it always carries the holder that is
                // currently bound.
                toolbarHolder.shareButton.setOnClickListener(new ClickDispatcher(this, 2, toolbarHolder));
            }
        } else if (holder.getItemViewType() == 1) {
            DualTextHolder dualTextHolder = (DualTextHolder) holder;

            int color;
            if (lightTheme) {
                dualTextHolder.rowLayout.setBackgroundColor(Color.parseColor("#F2f5f5f5"));
                dualTextHolder.leftText.setBackgroundColor(Color.parseColor("#66ffffff"));
                dualTextHolder.rightText.setBackgroundColor(Color.parseColor("#66ffffff"));
                dualTextHolder.leftText.setTextColor(Color.BLACK);
                color = Color.parseColor("#ffe100");
            } else {
                dualTextHolder.rowLayout.setBackgroundColor(Color.parseColor("#F2212121"));
                dualTextHolder.leftText.setBackgroundColor(Color.parseColor("#66808080"));
                dualTextHolder.rightText.setBackgroundColor(Color.parseColor("#66808080"));
                dualTextHolder.leftText.setTextColor(Color.WHITE);
                color = Color.parseColor("#00eaff");
            }
            // The right-hand text uses the same theme accent colors as the navigation counter.
            dualTextHolder.rightText.setTextColor(color);

            if (devotional != null) {
                dualTextHolder.leftText.setText(devotional.get(5));
                dualTextHolder.rightText.setText(devotional.get(6));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        // Unknown view types fall back to the navigation layout, the same one used for type 2.
        switch (viewType) {
            case 2:
                v = inflater.inflate(R.layout.recycler_view_img_text_img, viewGroup, false);
                return new ImageTextImageViewHolder(v);
            case 1:
                v = inflater.inflate(R.layout.recycler_view_devotional_content, viewGroup, false);
                return new DualTextHolder(v);
            case 3:
                v = inflater.inflate(R.layout.recycler_view_devotional_content_header_share, viewGroup, false);
                return new ShareHolder(v);
        }
        v = inflater.inflate(R.layout.recycler_view_img_text_img, viewGroup, false);
        return new ImageTextImageViewHolder(v);
    }
}
