/*
 * Holds the container, verse number and verse text views of one chapter verse row. They are found
 * by id once when the holder is built, so binding code can reuse them without repeating the
 * lookups.
 */
package app.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;

public final class VerseViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout layout;
    public final TextView verseNumber;
    public final TextView verseText;

    public VerseViewHolder(View view) {
        super(view);
        this.layout = (LinearLayout) view.findViewById(R.id.lnChapterRecycler);
        this.verseNumber = (TextView) view.findViewById(R.id.txtVerseNumberChapterRecycler);
        this.verseText = (TextView) view.findViewById(R.id.txtVerseTextChapterRecycler);
    }
}
