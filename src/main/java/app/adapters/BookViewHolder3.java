/*
 * Holds the views of one book row: its color image, container, name, number, latest chapter and
 * chapters-read text. BookClickListener casts its holder to this type and hands it to the chapter
 * selection callback.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

public final class BookViewHolder3 extends RecyclerView.ViewHolder {

    public final LinearLayout container;
    public final ImageView bookColor;
    public final TextView bookName;
    public final TextView number;
    public final TextView latestChapter;
    public final TextView chaptersRead;

     /**
      * Each view is looked up once here, so binding a recycled holder only sets values.
      */
     public BookViewHolder3(@NonNull View itemView) {
        super(itemView);

        bookColor = itemView.findViewById(R.id.imgBookColor);
        container = itemView.findViewById(R.id.ln);
        bookName =  itemView.findViewById(R.id.txtBookName);
        number = itemView.findViewById(R.id.txtNumber);
        latestChapter = itemView.findViewById(R.id.txtLatestChapter);
        chaptersRead = itemView.findViewById(R.id.txtChaptersRead);

    }
}
