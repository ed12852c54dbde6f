/*
 * Feeds a RecyclerView of about-screen rows from collections keyed by row position. titles sets
 * the row count and each row's text, while numbers, icons and colors supply the extra content for
 * image rows. getItemViewType fixes which positions are image rows and which are headers, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then styles each row for the
 * dark or light theme chosen at construction. Image rows other than the first get a
 * PositionClickListener built from this adapter and the row position.
 */
package app.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;
import android.view.ViewGroup;
import androidx.core.widget.ImageViewCompat;
import app.verses.AboutFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final LayoutInflater inflater;

    /**
     * Held only as a weak reference, but the constructor dereferences it at once, so the fragment
     * and its context must still exist when the adapter is built.
     */
    public final WeakReference<AboutFragment> contextRef;
    public final boolean darkTheme;

    public final ArrayList<String> titles;
    /**
     * Each value is passed to TextView.setText(int), so it is used as a string resource id, not as
     * a number to print.
     */
    public final Map<Integer, Integer> numbers;
    /**
     * Drawable resource ids per image-row position; the matching entry in colors is a colour
     * string parsed by Color.parseColor to tint that icon.
     */
    public final Map<Integer, Integer> icons;
    public final Map<Integer, String> colors;

    public AboutAdapter(WeakReference<AboutFragment> contextRef, ArrayList<String> titles,
                        HashMap<Integer, Integer> numbers, HashMap<Integer, Integer> icons,
                        HashMap<Integer, String> colors, boolean darkTheme)
    {
        inflater = LayoutInflater.from(contextRef.get().getContext());

        this.contextRef = contextRef;
        this.darkTheme = darkTheme;

        this.titles = titles;
        this.numbers = numbers;
        this.icons = icons;
        this.colors = colors;
    }

    //Returns the number of items
    @Override
    public final int getItemCount()
    {
        return titles.size();
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Positions 0, 1, 3, 4, 5 and 7 are image rows (type 1), and every other position, such as
        // 2 or 6, is a header (type 0). The list is fixed, so titles must be ordered to match it.
        if (position == 0 || position == 1 || position == 3 || position == 4 || position == 5 || position == 7)
            return 1;
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        View view;

        switch (viewType)
        {
            // An unknown view type falls through to the header layout.
            default:
            case 0:
                view = inflater.inflate(R.layout.recycler_view_header, parent, false);
                holder = new HeaderHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.recycler_view_about, parent, false);
                holder = new ImageTextHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        switch (holder.getItemViewType())
        {
            case 0:
                HeaderHolder headerHolder = (HeaderHolder) holder;

                int textColor;
                int backgroundColor;

                if (darkTheme)
                {
                    textColor = Color.parseColor("#ffe100");
                    // An eight-digit colour string is read alpha first, so the 00 prefix makes the
                    // header background fully transparent in either theme.
                    backgroundColor = Color.parseColor("#00ededed");
                }
                else
                {
                    textColor = Color.parseColor("#00eaff");
                    backgroundColor = Color.parseColor("#00212121");
                }

                headerHolder.headerText.setTextColor(textColor);
                headerHolder.headerText.setBackgroundColor(backgroundColor);
                headerHolder.headerText.setTypeface(null, Typeface.BOLD);
                headerHolder.headerText.setText(titles.get(position));
                break;
            default:
            case 1:
                ImageTextHolder infoHolder = (ImageTextHolder) holder;

                // The 66 alpha byte makes these backgrounds about 40% opaque (0x66 = 102 of 255).
                backgroundColor = darkTheme ? Color.parseColor("#66fafafa") : Color.parseColor("#663a3a3a");
                textColor = darkTheme ? Color.BLACK : Color.WHITE;

                infoHolder.image.setBackgroundColor(backgroundColor);
                infoHolder.titleText.setBackgroundColor(backgroundColor);
                infoHolder.contentText.setBackgroundColor(backgroundColor);

                infoHolder.titleText.setTextColor(textColor);
                infoHolder.contentText.setTextColor(textColor);

                // Every image-row position needs entries in colors, icons and numbers. The icon
                // and number are unboxed from their maps, so a missing key fails here or just
                // below.
                ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(colors.get(position)));
                ImageViewCompat.setImageTintList(infoHolder.image, colorStateList);

                infoHolder.image.setImageResource(icons.get(position));
                infoHolder.titleText.setText(titles.get(position));
                infoHolder.contentText.setText(numbers.get(position));

                // Recycled holders keep their old listener, so position 0 explicitly clears it to
                // stay non-clickable, while every other image row gets a fresh listener for its
                // own position.
                if (position != 0)
                    infoHolder.group.setOnClickListener(new PositionClickListener(this, position, 0));
                else
                    infoHolder.group.setOnClickListener(null);
                break;
        }
    }
}
