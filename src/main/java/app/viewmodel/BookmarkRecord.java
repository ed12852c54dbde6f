package app.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * The lyrics page of one hymn (SongFragment): records holds the title and lines found in the
 * hymnal, loaded whether the hymn is saved in Hinos_Table. ResultObserver (kind 7) fills both, so
 * a re-created view shows them without reading the asset again.
 */
public final class BookmarkRecord extends ViewModel {
    public ArrayList records;
    public boolean loaded;
}
