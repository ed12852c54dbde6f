/*
 * Holds the background image, the label text and the text container of one share preview page,
 * each found once by id.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.assortedverses.brazil.R;

public final class ShareViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
   public final ImageView background;
   public final TextView etiquetaText;
   public final LinearLayout textContainer;

   public ShareViewHolder(View view) {
      super(view);
      this.background = view.findViewById(R.id.pagerItemBackground);
      this.etiquetaText = view.findViewById(R.id.pagerItemEtiquetaBiblia);
      this.textContainer = (LinearLayout)view.findViewById(R.id.lnTexto);
      // Every page gets the same tag, so the tag marks a view as one of these pages rather than
      // telling pages apart.
      view.setTag("currentViewInRecyclerView");
   }
}
