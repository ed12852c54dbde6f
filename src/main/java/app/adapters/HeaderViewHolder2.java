/*
 * Caches the single header TextView of a section-title row, found once by id so an adapter can set
 * its text directly.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

public final class HeaderViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView headerText;

    public HeaderViewHolder2(View itemView) {
        super(itemView);
        this.headerText = (TextView) itemView.findViewById(R.id.txtHeader);
    }
}
