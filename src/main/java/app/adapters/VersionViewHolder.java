/*
 * Caches the child views of a version row, found once by id when the holder is created, so binding
 * a recycled row needs no further view lookups.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Book;

import com.fennovo.assortedverses.brazil.R;

import androidx.recyclerview.widget.RecyclerView;

public final class VersionViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView headerView;
    public final TextView versionView;
    public final ImageView bookColorImage;
    public final ImageView arrowImage;
    public final LinearLayout contentLayout;
    /**
     * Nothing here assigns it, so it stays null until binding code stores the row's book.
     */
    public Book item;

    public VersionViewHolder(View view) {
        super(view);
        // findViewById returns null when the inflated layout lacks an id, so each field is only as
        // reliable as the layout passed in.
        titleView = view.findViewById(R.id.textView1);
        subtitleView = view.findViewById(R.id.textView2);
        contentLayout = view.findViewById(R.id.linearLayout4);
        headerView = view.findViewById(R.id.textViewHeader);
        bookColorImage = view.findViewById(R.id.img_book_color);
        versionView = view.findViewById(R.id.textViewVersao);
        arrowImage = view.findViewById(R.id.imgArrow);
    }
}
