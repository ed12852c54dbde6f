package app.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * Keeps the section titles read from subtitulos.xml, so TitlesFragment shows them again without
 * reloading when its view is created anew. ResultObserver (kind 9) fills items.
 */
public final class TitlesViewModel extends ViewModel {
    public List items;
}
