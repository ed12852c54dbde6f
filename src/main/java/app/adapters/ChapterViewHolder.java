/*
 * Holds the views of one chapter row, looking up the music text and the chapter container once at
 * construction so binding need not search the layout again.
 */
package app.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

public final class ChapterViewHolder extends RecyclerView.ViewHolder {

    public final TextView musicText;
    public final LinearLayout chapterContainer;

    public ChapterViewHolder(View itemView) {
        super(itemView);
        musicText = (TextView) itemView.findViewById(R.id.txtMusic);
        chapterContainer = (LinearLayout) itemView.findViewById(R.id.lnChapterRecycler);
    }
}
