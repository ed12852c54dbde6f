/*
 * Holds the views of one book row, looked up once by resource id from the inflated row, so binding
 * code can set the color image, name, number text and container through final fields without
 * searching the view tree again.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

public final class BookViewHolder4 extends RecyclerView.ViewHolder {
    public final ImageView bookColor;
    public final TextView bookName;
    public final TextView number;
    public final LinearLayout container;

    public BookViewHolder4(View itemView) {
        super(itemView);
        this.bookColor = (ImageView) itemView.findViewById(R.id.imgBookColor);
        this.bookName = (TextView) itemView.findViewById(R.id.txtBookName);
        this.number = (TextView) itemView.findViewById(R.id.txtNumber);
        this.container = (LinearLayout) itemView.findViewById(R.id.ln);
    }
}
