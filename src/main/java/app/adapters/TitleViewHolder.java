/*
 * Caches one row's container, left and right images and text view by id when the holder is made.
 * It shares the ln and txt ids with the image row holder, but adds the two side images.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final TextView text;

    public TitleViewHolder(View view) {
        super(view);
        this.container = (LinearLayout) view.findViewById(R.id.ln);
        this.leftImage = (ImageView) view.findViewById(R.id.imgLeft);
        this.text = (TextView) view.findViewById(R.id.txt);
        this.rightImage = (ImageView) view.findViewById(R.id.imgRight);
    }
}
