/*
 * Holds the views of one row: a container, an image (id imgTop) and a text label. Each is found by
 * id once when the holder is built and kept in a final field.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennovo.assortedverses.brazil.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout txtLevelContainer;
    public final ImageView imgTopLevel;
    public final TextView txtLevel;

    public ImageTextViewHolder(@NonNull View itemView) {
        super(itemView);
        txtLevelContainer = itemView.findViewById(R.id.ln);
        imgTopLevel = itemView.findViewById(R.id.imgTop);
        txtLevel = itemView.findViewById(R.id.txt);
    }
}
