/*
 * Looks up the four views of one book row once, when the holder is created, so BookListAdapter can
 * restyle and fill them on every bind.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.assortedverses.brazil.R;
import androidx.recyclerview.widget.RecyclerView;

public final class BookHolder extends RecyclerView.ViewHolder
{
    public final TextView nameText;
    public final ImageView colorImage;
    public final TextView numberText;
    public final LinearLayout container;

    public BookHolder(View itemView)
    {
        super(itemView);

        //Initialize components
        container = itemView.findViewById(R.id.ln);
        colorImage = itemView.findViewById(R.id.imgBookColor);
        nameText = itemView.findViewById(R.id.txtBookName);
        numberText = itemView.findViewById(R.id.txtNumber);
    }
}
