/*
 * Holds the views of one list row: a container layout, a color image and three text views, each
 * looked up once by id from the inflated view. The three String fields are not assigned here and
 * stay null until a caller sets them.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

public final class BookViewHolder5 extends RecyclerView.ViewHolder {
    public final ImageView bookColor;
    public final LinearLayout layout;
    public final TextView txt1;
    public final TextView txt2;
    public final TextView txt3;
    public String secondText;
    public String thirdText;
    public String firstText;

    public BookViewHolder5(View view) {
        super(view);
        this.layout = (LinearLayout) view.findViewById(R.id.ln);
        this.bookColor = (ImageView) view.findViewById(R.id.imgBookColor);
        this.txt1 = (TextView) view.findViewById(R.id.txt1);
        this.txt2 = (TextView) view.findViewById(R.id.txt2);
        this.txt3 = (TextView) view.findViewById(R.id.txt3);
    }
}
