package app.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * Keeps the reading-progress counts of ProgressFragment across view re-creation. ResultObserver
 * (kind 5) stores each loaded list here before handing a copy to the adapter.
 */
public final class ProgressViewModel extends ViewModel {
    public List items;
}
