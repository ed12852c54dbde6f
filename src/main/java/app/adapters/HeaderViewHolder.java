/*
 * Caches the header TextView, looked up once by id, so binding code does not have to search the
 * row's view tree again.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView header;

    public HeaderViewHolder(View v) {
        super(v);
        header = v.findViewById(R.id.txtHeader);
    }
}
