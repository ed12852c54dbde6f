/*
 * Caches the six views of one bookmark row, each found by id when the holder is built, and carries
 * the Bookmark last bound to the row.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennovo.assortedverses.brazil.R;

import models.Bookmark;
import androidx.recyclerview.widget.RecyclerView;

public final class MarkerViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleText;
    public final TextView detailText;
    public final TextView timeText;
    public final TextView agoText;
    public final LinearLayout container;
    public final ImageView bookColor;
    /**
     * Set by MarkerAdapter on each bind, so a click handler given this holder can read which
     * bookmark the row shows.
     */
    public Bookmark marker;

    public MarkerViewHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.ln);
        bookColor = itemView.findViewById(R.id.imgBookColor);
        titleText = itemView.findViewById(R.id.txt1);
        detailText = itemView.findViewById(R.id.txt2);
        timeText = itemView.findViewById(R.id.txt3);
        agoText = itemView.findViewById(R.id.txt4);
    }
}
