/*
 * Holds the views of one hymn row, looking up the text, container, header and footer views by id
 * once when the holder is built, so binding code can reach them directly.
 */
package app.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

import app.model.BookEntry;

public final class HymnViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Unlike the views, this is not final and not set here; it stays null until assigned from
     * outside.
     */
    public BookEntry hymn;
    public final LinearLayout container;
    public final TextView footer;
    public final TextView header;
    public final TextView hymnText;

    public HymnViewHolder2(View view) {
        super(view);
        this.hymnText = (TextView) view.findViewById(R.id.txtHymn);
        this.container = (LinearLayout) view.findViewById(R.id.linearLayoutHymn);
        this.header = (TextView) view.findViewById(R.id.textViewHeader);
        this.footer = (TextView) view.findViewById(R.id.textViewFooter);
    }
}
