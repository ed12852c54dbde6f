/*
 * Caches a hymn row's text, header, footer and clickable layout, found once by id, for HymnAdapter
 * to bind.
 */
package app.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.BookEntry;

import com.fennovo.assortedverses.brazil.R;

import androidx.recyclerview.widget.RecyclerView;

public final class HymnViewHolder extends RecyclerView.ViewHolder {
    public final TextView hymnText;
    public final TextView headerView;
    public final TextView footerView;
    public final LinearLayout contentLayout;
    /**
     * Set by HymnAdapter on each bind to the entry the row now shows.
     */
    public BookEntry hymn;

    public HymnViewHolder(View view) {
        super(view);
        this.hymnText = view.findViewById(R.id.txtHymn);
        this.contentLayout = view.findViewById(R.id.linearLayoutHymn);
        this.headerView = view.findViewById(R.id.textViewHeader);
        this.footerView = view.findViewById(R.id.textViewFooter);
    }
}
