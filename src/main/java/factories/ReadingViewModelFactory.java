package factories;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import viewmodel.ReadingViewModel;

/**
 * Builds the ReadingViewModel with one mark map per chapter of the book.
 */
public final class ReadingViewModelFactory implements ViewModelProvider.Factory {
    public final int chapterCount;

    // The application is not needed: the marks are not stored.
    public ReadingViewModelFactory(Application application, int chapterCount) {
        this.chapterCount = chapterCount;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new ReadingViewModel(chapterCount));
    }
}
