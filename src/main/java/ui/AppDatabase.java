package ui;

import androidx.appcompat.widget.SearchView;

import app.dialog.ChapterListener;
import app.verses.FolderFragment;
import app.verses.FragmentMenuCallback;
import app.verses.NotesAndFavoritesFragment;
import app.verses.ReadingFragment;
import app.verses.TitlesFragment;

/**
 * A listener of the screens FragmentMenuCallback serves (the name is the one the callers use; it is
 * not a database). Kind 27 listens to the chapters dialog of a ReadingFragment (owner). Kinds 25
 * (folders), 26 (notes and favourites) and 28 (section titles) narrow the screen's list to the
 * rows matching the search text as it is typed; owner is the screen's FragmentMenuCallback.
 */
public final class AppDatabase implements ChapterListener, SearchView.OnQueryTextListener {
    public final int kind;
    public final Object owner;

    public AppDatabase(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 27: the dialog reports that the chapters read were saved (0 right after the save, -1
     * when it closes after one). autoScroll is kept with the fragment's state, so the pages are
     * rebuilt with the new read flags even if the screen is recreated before the dialog closes.
     */
    @Override
    public final void onChapterSelected(int i) {
        ((ReadingFragment) owner).autoScroll = true;
    }

    /**
     * Kind 27: after a save the chapter pages are rebuilt, so each shows whether it is read.
     */
    @Override
    public final void onDismissed() {
        ReadingFragment reading = (ReadingFragment) owner;
        if (reading.autoScroll) {
            reading.autoScroll = false;
            reading.setupAdapter();
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String text) {
        return onQueryTextChange(text);
    }

    @Override
    public final boolean onQueryTextChange(String text) {
        Object fragment = ((FragmentMenuCallback) owner).fragment;
        switch (kind) {
            case 25:
                ((FolderFragment) fragment).adapter.getFilter().filter(text);
                break;
            case 26: {
                NotesAndFavoritesFragment notes = (NotesAndFavoritesFragment) fragment;
                // Kept so the search is applied again when the lists reload.
                notes.searchQuery = text;
                notes.adapter.getFilter().filter(text);
                break;
            }
            default:
                ((TitlesFragment) fragment).adapter.getFilter().filter(text);
                break;
        }
        return false;
    }
}
