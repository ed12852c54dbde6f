package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.persistence.BookmarkDao;
import app.work.BroadcastTask;

/**
 * The bookmarks (Marcadores_Table) of MarkerFragment in display order, read again whenever the
 * table changes. repository (BroadcastTask 24, the bookmarks DAO) runs the delete-all of the menu.
 */
public final class VerseViewModel extends AndroidViewModel {
    public final BroadcastTask repository;
    public final LiveData markers;

    public VerseViewModel(Application application) {
        super(application);
        repository = new BroadcastTask(24);
        markers = ((BookmarkDao) repository.dao).observe(RoomSQLiteQuery.acquire(
                "SELECT * FROM Marcadores_Table ORDER BY ordemExibicao, numeroLivro, capitulo, versiculo", 0));
    }
}
