/*
 * Caches the views of one book row so an adapter can fill them on each bind without searching the
 * layout again; every reference is looked up once, in the constructor, and stays fixed while the
 * holder is recycled.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

public final class BookViewHolder extends RecyclerView.ViewHolder {
   public final ImageView imageArrow;
   public final ImageView imageColor;
   public final LinearLayout row;
   public final TextView textHeader;
   public final TextView textSubtitle;
   public final TextView textTitle;
   public final TextView textVersion;

   /**
    * The inflated layout must hold each of these ids with a matching view type, or the cast
    * throws; a missing id leaves its field null.
    */
   public BookViewHolder(View view) {
      super(view);
      this.textTitle = (TextView)view.findViewById(R.id.textView1);
      this.textSubtitle = (TextView)view.findViewById(R.id.textView2);
      this.row = (LinearLayout)view.findViewById(R.id.linearLayout4);
      this.textHeader = (TextView)view.findViewById(R.id.textViewHeader);
      this.imageColor = (ImageView)view.findViewById(R.id.img_book_color);
      this.textVersion = (TextView)view.findViewById(R.id.textViewVersao);
      this.imageArrow = (ImageView)view.findViewById(R.id.imgArrow);
   }
}
