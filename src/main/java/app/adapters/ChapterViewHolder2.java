/*
 * Holds the views of one chapter row in ChapterAdapter: the current-chapter flag, the label, the
 * read marker and the edit checkbox, each looked up once per holder.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

public final class ChapterViewHolder2 extends RecyclerView.ViewHolder {

    public final ImageView bookColor;
    public final TextView bookName;
    public final ImageView chapterRead;
    public final AppCompatCheckBox checkBox;

    public ChapterViewHolder2(View itemView) {
        super(itemView);
        bookColor =  itemView.findViewById(R.id.imgBookColor);
        bookName =  itemView.findViewById(R.id.txtBookName);
        chapterRead = itemView.findViewById(R.id.imgChapterRead);
        checkBox = itemView.findViewById(R.id.checkboxEditRecycler);
    }
}
