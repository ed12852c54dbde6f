package factories;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import viewmodels.NotesAndFavoritesViewModel;

/**
 * Builds the NotesAndFavoritesViewModel showing the folder the screen was opened with (null for
 * every folder).
 */
public final class NotesViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final String folder;

    public NotesViewModelFactory(Application application, String folder) {
        this.application = application;
        this.folder = folder;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new NotesAndFavoritesViewModel(application, folder));
    }
}
