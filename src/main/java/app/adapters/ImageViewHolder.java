/*
 * Caches the container, top image and text views of an inflated row, found once by id when the
 * holder is created, so an adapter can bind without repeated lookups.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final ImageView topImage;
    public final TextView text;

    public ImageViewHolder(View view) {
        super(view);
        this.container = (LinearLayout) view.findViewById(R.id.ln);
        this.topImage = (ImageView) view.findViewById(R.id.imgTop);
        this.text = (TextView) view.findViewById(R.id.txt);
    }
}
