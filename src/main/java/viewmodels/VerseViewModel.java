package viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.persistence.ChaptersDao;
import app.work.BroadcastTask;

/**
 * The drawn verses (Versiculos_Sortidos_Table) of the home screen, newest first, read again
 * whenever the table changes. repository (BroadcastTask 25, the drawn-verses DAO) stores, deletes
 * and clears them.
 */
public final class VerseViewModel extends AndroidViewModel {
    public final BroadcastTask repository;
    public final LiveData verseData;

    public VerseViewModel(Application application) {
        super(application);
        repository = new BroadcastTask(25);
        verseData = ((ChaptersDao) repository.dao).observe(RoomSQLiteQuery.acquire(
                "SELECT * FROM Versiculos_Sortidos_Table ORDER BY dataHora DESC", 0));
    }
}
