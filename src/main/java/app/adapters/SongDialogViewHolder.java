/*
 * Caches one song row's flag image, read mark, text and checkbox, found once by id, for
 * SongAdapter to bind and recycle.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.fennovo.assortedverses.brazil.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SongDialogViewHolder extends RecyclerView.ViewHolder {
    public final ImageView bookColorImage;
    public final ImageView chapterReadImage;
    public final TextView bookNameView;
    public final AppCompatCheckBox checkBox;

    public SongDialogViewHolder(View view) {
        super(view);
        this.bookColorImage = view.findViewById(R.id.imgBookColor);
        this.bookNameView = view.findViewById(R.id.txtBookName);
        this.chapterReadImage = view.findViewById(R.id.imgChapterRead);
        // A missing id in the inflated layout leaves the field null, which then fails on the first
        // bind.
        this.checkBox = view.findViewById(R.id.checkboxEditRecycler);
    }
}
