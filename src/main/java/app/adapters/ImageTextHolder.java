/*
 * Looks up the icon, title, content text and surrounding group of an about-screen image row once
 * per holder. AboutAdapter tints the icon, sets both texts and attaches its click listener to the
 * group.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.assortedverses.brazil.R;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextHolder extends RecyclerView.ViewHolder
{
    public final ImageView image;
    public final TextView contentText;
    public final TextView titleText;
    public final LinearLayout group;

    public ImageTextHolder(View itemView)
    {
        super(itemView);

        image = itemView.findViewById(R.id.imageView);
        titleText = itemView.findViewById(R.id.textViewTitle);
        contentText = itemView.findViewById(R.id.textViewContent);
        group = itemView.findViewById(R.id.linearLayoutGroup);
    }
}
