/*
 * Holds the views of a book header row, looked up once per holder so binding does not repeat
 * findViewById.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

import app.model.BookInfo;

public final class BookHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView numberText;
    public final TextView headerText;
    public final TextView versionText;
    public final TextView folderText;
    public final ImageView colorImage;
    public final LinearLayout container;
    /**
     * The only mutable member; it stays null until whoever binds this holder assigns it.
     */
    public BookInfo bookInfo;
    public BookHeaderViewHolder(View itemView) {
        super(itemView);
        nameText     = itemView.findViewById(R.id.textView1);
        numberText   = itemView.findViewById(R.id.textView2);
        container    = itemView.findViewById(R.id.linearLayout4);
        colorImage   = itemView.findViewById(R.id.img_book_color);
        headerText   = itemView.findViewById(R.id.textViewHeader);
        versionText  = itemView.findViewById(R.id.textViewVersao);
        folderText   = itemView.findViewById(R.id.txtFolder);
    }
}
