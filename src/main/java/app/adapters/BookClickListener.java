/*
 * Opens a non-cancelable ChaptersDialogFragment when a book row is tapped. It reads the book's
 * name, color and chapter count from adapter.items at the stored position and adds the adapter's
 * last-read values. It shows the dialog through the host activity's fragment manager, then
 * attaches a ChapterSelectListener bound to the same adapter, holder and position.
 */
package app.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ChapterSelectListener;
import app.dialog.ChaptersDialogFragment;
import app.util.AppUtils;

public final class BookClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;
    public final ChapterAdapter2 adapter;
    /**
     * Fixed when the listener is built, so the row must still sit at this index in adapter.items
     * when it is tapped.
     */
    public final int position;

    public BookClickListener(ChapterAdapter2 adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Every row's listener shares this adapter flag, so clearing it makes further taps on any
        // row do nothing while it stays false.
        if (adapter.initialized) {
            adapter.initialized = false;

            String bookColor = AppUtils.getBookColor(adapter.items.get(position));
            String chapterCount = AppUtils.getChapterCount(adapter.items.get(position));
            String book = adapter.items.get(position);
            // The holder must be a BookViewHolder3, or this cast throws ClassCastException.
            BookViewHolder3 bookHolder = (BookViewHolder3) holder;

            Bundle bundle = new Bundle();
            bundle.putString("corHexadecimal", bookColor);
            bundle.putString("totalCapitulos", chapterCount);
            bundle.putString("livro", book);
            bundle.putString("ultimoCapituloLido", adapter.latestChapter);
            bundle.putString("ultimoLivroLido", adapter.latestReading);
            bundle.putString("caller", "BibleBooksFragment");
            bundle.putBoolean("dayMode", adapter.nightMode);

            ChaptersDialogFragment dialogFragment = new ChaptersDialogFragment();
            /* Left out of the build: DialogFragment.setCancelable's own code, inlined under
               obfuscated names; the call below does the same.
            dialogFragment.w0 = false;
            if (dialogFragment.B0 != null) {
                dialogFragment.B0.setCancelable(false);
            }
            */
            dialogFragment.setCancelable(false);
            dialogFragment.setArguments(bundle);

            // activityRef must still hold a FragmentActivity; a cleared reference fails here with
            // NullPointerException.
            FragmentManager fragmentManager = ((FragmentActivity) adapter.activityRef.get()).getSupportFragmentManager();
            fragmentManager.getClass();
            dialogFragment.show(fragmentManager.beginTransaction(), null);

            // Set callback to receive selected chapter
            dialogFragment.listener = new ChapterSelectListener(adapter,chapterCount,bookHolder,position);
        }
    }
}
