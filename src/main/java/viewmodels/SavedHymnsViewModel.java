package viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.core.MultiRoleTask;
import app.persistence.SavedVersesDao;

/**
 * The saved hymns (Hinos_Table) by hymnal and number, read again whenever the table changes.
 * repository (MultiRoleTask 21) deletes one hymn (scheduleDelete) or all (scheduleSync).
 */
public final class SavedHymnsViewModel extends AndroidViewModel {
    public final MultiRoleTask repository;
    public final LiveData savedHymns;

    public SavedHymnsViewModel(Application application) {
        super(application);
        repository = new MultiRoleTask(application, 21);
        savedHymns = ((SavedVersesDao) repository.target).observe(
                RoomSQLiteQuery.acquire("SELECT * FROM Hinos_Table ORDER BY hinario, numero", 0));
    }
}
