package app.viewmodels;

import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * Keeps the hymn list of HymnBookFragment across view recreation, so a new view shows it without a
 * new query. Both lists come from DbTask kind 11 (through ResultObserver case 3).
 */
public class HymnBookViewModel extends ViewModel {
    /**
     * Every hymn of the loaded hymnal file.
     */
    public List hymns;
    /**
     * The hymns of that hymnal saved in Hinos_Table; the adapter marks them. Null until a load
     * finished.
     */
    public List filtered;
}
