/*
 * Caches one list row's views, found once by id when the holder is created: name, number, header
 * and version text views, a book colour image and the row layout.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.BookInfo;
import com.fennovo.assortedverses.brazil.R;
import androidx.recyclerview.widget.RecyclerView;

public final class VersionHolder extends RecyclerView.ViewHolder
{
    public final TextView nameText;
    public final TextView numberText;
    public final LinearLayout layout;
    public final TextView headerText;
    public final ImageView bookColor;
    public final TextView versionText;

    /**
     * Not assigned here, so it stays null until set from outside. Whatever value was last stored
     * remains after the holder is recycled.
     */
    public BookInfo verse;

    public VersionHolder(View itemView)
    {
        super(itemView);

        //Initialize components
        nameText = itemView.findViewById(R.id.textView1);
        numberText = itemView.findViewById(R.id.textView2);
        layout = itemView.findViewById(R.id.linearLayout4);
        headerText = itemView.findViewById(R.id.textViewHeader);
        bookColor = itemView.findViewById(R.id.img_book_color);
        versionText = itemView.findViewById(R.id.textViewVersao);
    }
}
