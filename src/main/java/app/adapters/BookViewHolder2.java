/*
 * Caches the child views of one book row, looked up once by id when the holder is created, so an
 * adapter can rebind the recycled row without searching the view tree again.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Book;

import com.fennovo.assortedverses.brazil.R;

import androidx.recyclerview.widget.RecyclerView;

public final class BookViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView headerView;
    public final TextView versionView;
    public final ImageView bookColorImage;
    public final ImageView webImageView;
    public final ImageView arrowImage;
    public final LinearLayout contentLayout;
    /**
     * The only mutable field; nothing here sets it, so it stays null until the code that binds the
     * row assigns the book shown.
     */
    public Book item;

    public BookViewHolder2(View view) {
        super(view);
        titleView = view.findViewById(R.id.textView1);
        subtitleView = view.findViewById(R.id.textView2);
        contentLayout = view.findViewById(R.id.linearLayout4);
        headerView = view.findViewById(R.id.textViewHeader);
        bookColorImage = view.findViewById(R.id.img_book_color);
        versionView = view.findViewById(R.id.textViewVersao);
        // Unlike VersionViewHolder, this holder also looks up a web image view; findViewById
        // returns null if the inflated layout lacks that id.
        webImageView = view.findViewById(R.id.imgViewWebImage);
        arrowImage = view.findViewById(R.id.imgArrow);
    }
}
