/*
 * Caches a row's container, left image, center text and right image, each looked up once by id;
 * DevotionalAdapter binds these as its navigation row, setting chevrons on the images and the
 * counter on the text.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

public final class ImageTextImageViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final ImageView imageLeft;
    public final TextView text;
    public final ImageView imageRight;

    //Devotional navigation controls
    public ImageTextImageViewHolder(View v) {
        super(v);
        container = v.findViewById(R.id.ln);
        imageLeft = v.findViewById(R.id.imgLeft);
        text = v.findViewById(R.id.txt);
        imageRight = v.findViewById(R.id.imgRight);
    }
}
