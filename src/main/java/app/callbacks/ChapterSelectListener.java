package app.callbacks;

import app.adapters.BookViewHolder3;
import app.adapters.ChapterAdapter2;
import app.dialog.ChapterListener;

/**
 * Listener of the chapter picker opened from a book row of the testament list (BookClickListener).
 * A save stores the book's new read count at the row's position and re-binds that row, so its
 * "read/total" and percent follow at once; closing the picker lets the list open the next one.
 */
public final class ChapterSelectListener implements ChapterListener {
    public final ChapterAdapter2 adapter;
    public final int position;

    /**
     * chapterCount and holder are the book's total and the tapped row; the adapter recomputes both
     * texts from readCounts when the row is re-bound.
     */
    public ChapterSelectListener(ChapterAdapter2 adapter, String chapterCount, BookViewHolder3 holder, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Receives the number of chapters of the book now marked read; -1 (the read-mode notice meant
     * for a ReadFragment caller) changes nothing.
     */
    @Override
    public final void onChapterSelected(int readCount) {
        if (readCount < 0 || adapter.readCounts == null) return;
        adapter.readCounts.set(position, readCount);
        adapter.notifyItemChanged(position);
    }

    /**
     * Re-arms the one-shot gate BookClickListener clears before opening the picker.
     */
    @Override
    public final void onDismissed() {
        adapter.initialized = true;
    }
}
