/*
 * Holds the views of one folder row, looked up once in the constructor, plus the folder last bound
 * into it.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

import models.FolderEntity;

public final class FolderViewHolder extends RecyclerView.ViewHolder {
   public final ImageView bookColor;
   public final TextView bookDate;
   public final TextView bookName;
   public final TextView bookNumber;
   /**
    * Not final: FolderAdapter.onBindViewHolder sets it on every bind, so it follows the row as the
    * holder is recycled and can be read by the row's click handler.
    */
   public FolderEntity folder;
   public final LinearLayout infoContainer;
   public final LinearLayout root;

   public FolderViewHolder(View view) {
      super(view);
      this.root = (LinearLayout)view.findViewById(R.id.ln);
      this.infoContainer = (LinearLayout)view.findViewById(R.id.ln1);
      this.bookColor = (ImageView)view.findViewById(R.id.imgBookColor);
      this.bookName = (TextView)view.findViewById(R.id.txtBookName);
      this.bookNumber = (TextView)view.findViewById(R.id.txtNumber);
      this.bookDate = (TextView)view.findViewById(R.id.txt2);
   }
}
