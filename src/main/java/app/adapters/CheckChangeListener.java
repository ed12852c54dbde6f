/*
 * Records check-box changes for one row of a chapter or song list, keeping the adapter's selection
 * list and the row's colored indicator in step. The adapter and row position are fixed at
 * construction; mode 0 treats the adapter as a ChapterAdapter, every other mode as a SongAdapter.
 * Each change adds or removes one entry, then reports the new list size to the dialog the adapter
 * holds and sets the adapter's flag that selection is active.
 */
package app.adapters;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import app.dialog.ChaptersDialogFragment;
import app.dialog.SongsDialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.BookEntry;
import app.model.Chapter;
import app.util.AppUtils;

import java.util.Date;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final ImageView indicator;
    public final int position;

    public CheckChangeListener(RecyclerView.Adapter adapter, ImageView indicator, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.mode) {
            case 0: {
                ChapterAdapter adapter = (ChapterAdapter) this.adapter;
                int chapterNumber = this.position;

                // A set ignoreCheck swallows exactly one event: the flag is cleared and the list,
                // indicator and dialog count stay untouched.
                if (adapter.ignoreCheck) {
                    adapter.ignoreCheck = false;
                    return;
                }

                if (isChecked) {
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setBackgroundColor(Color.parseColor(adapter.highlightColor));

                    // Here the position itself is the chapter number; if that chapter is already
                    // listed the method returns early, so the dialog count and selectable flag are
                    // not updated.
                    for (int i = 0; i < adapter.readChapters.size(); i++) {
                        if (((Chapter) adapter.readChapters.get(i)).chapter == chapterNumber) return;
                    }
                    String bookId = adapter.bookId;
                    // The id joins book id and chapter, so book id B and chapter 3 give "B:3", and
                    // the entry is stamped with the current time.
                    adapter.readChapters.add(new Chapter(bookId + ":" + chapterNumber, bookId, AppUtils.getBookNumber(bookId), chapterNumber, new Date()));

                } else {
                    indicator.setVisibility(View.GONE);

                    // Only the first matching entry is removed.
                    for (int i = 0; i < adapter.readChapters.size(); i++) {
                        if (((Chapter) adapter.readChapters.get(i)).chapter == chapterNumber) {
                            adapter.readChapters.remove(i);
                            break;
                        }
                    }
                }
                ((ChaptersDialogFragment) adapter.dialogRef.get()).updateChapterCount(adapter.readChapters.size());
                adapter.selectable = true;
                return;
            }
            default: {
                SongAdapter adapter = (SongAdapter) this.adapter;

                if (adapter.suppressCheckUpdate) {
                    adapter.suppressCheckUpdate = false;
                    return;
                }

                int verseNumber = this.position;
                if (isChecked) {
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setBackgroundColor(Color.parseColor(adapter.highlightColor));

                    // Verse numbers are one-based, positions zero-based
                    for (int i = 0; i < adapter.selectedVerses.size(); i++) {
                        if (((BookEntry) adapter.selectedVerses.get(i)).number == verseNumber + 1) {
                            return;
                        }
                    }
                    // The added entry is taken by position from the adapter's full verse list, so
                    // position 4 adds verses.get(4), later matched by number 5.
                    adapter.selectedVerses.add((BookEntry) adapter.verses.get(verseNumber));

                } else {
                    indicator.setVisibility(View.GONE);

                    for (int i = 0; i < adapter.selectedVerses.size(); i++) {
                        if (((BookEntry) adapter.selectedVerses.get(i)).number == verseNumber + 1) {
                            adapter.selectedVerses.remove(i);
                            break;
                        }
                    }
                }
                ((SongsDialogFragment) adapter.fragmentRef.get()).updateSavedCount(adapter.selectedVerses.size());
                adapter.showFlags = true;
            }
        }
    }
}
