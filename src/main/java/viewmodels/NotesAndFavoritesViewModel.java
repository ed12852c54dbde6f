package viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.room.RoomSQLiteQuery;

import app.core.MultiRoleTask;
import app.persistence.ComponentContainer;

/**
 * The saved verses (Versiculos_Salvos_Table) of the notes-and-favourites screen, as four lists the
 * header cycles through: loadData all verses in Bible order, countData the newest first,
 * secondData the Old Testament (books 1 to 39), thirdData the New Testament (40 to 66).
 * categoryFilter holds the folder shown (null for every folder); setting it reloads all four.
 * repository (MultiRoleTask 22) deletes one verse (scheduleDelete) or all (scheduleSync).
 */
public final class NotesAndFavoritesViewModel extends AndroidViewModel {
    public final MultiRoleTask repository;
    public final MutableLiveData<String> categoryFilter;
    public final LiveData loadData;
    public final LiveData countData;
    public final LiveData secondData;
    public final LiveData thirdData;

    public NotesAndFavoritesViewModel(Application application, String folder) {
        super(application);
        repository = new MultiRoleTask(application, 22);
        categoryFilter = new MutableLiveData<>(folder);
        loadData = savedVerses("", "numeroLivro, capitulo, versiculo");
        countData = savedVerses("", "dataHora DESC");
        secondData = savedVerses(" AND numeroLivro <= 39", "numeroLivro, capitulo, versiculo");
        thirdData = savedVerses(" AND numeroLivro >= 40", "numeroLivro, capitulo, versiculo");
    }

    // The verses of the folder in categoryFilter that meet condition, in the given order, queried
    // again whenever the folder or the table changes.
    private LiveData savedVerses(String condition, String order) {
        ComponentContainer dao = (ComponentContainer) repository.target;
        return Transformations.switchMap(categoryFilter, folder -> {
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Versiculos_Salvos_Table WHERE (? IS NULL OR pasta = ?)"
                    + condition + " ORDER BY " + order, 2);
            if (folder == null) {
                query.bindNull(1);
                query.bindNull(2);
            } else {
                query.bindString(1, folder);
                query.bindString(2, folder);
            }
            return dao.observe(query);
        });
    }
}
