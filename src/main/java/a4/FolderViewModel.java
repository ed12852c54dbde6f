package a4;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.persistence.FolderDao;
import app.verses.BackgroundTask;
import support.DaoHolder;

/**
 * The folders of Pastas_Table, each with the saved verses filed in it (a List of
 * models.FolderWithItems built by BackgroundTask mode 1), read again whenever either table changes.
 * repository (DaoHolder 24, the folders DAO) creates, renames and deletes folders.
 */
public final class FolderViewModel extends AndroidViewModel {
    public final DaoHolder repository;
    public final LiveData data;

    public FolderViewModel(Application application) {
        super(application);
        repository = new DaoHolder(application, 24);
        FolderDao folderDao = (FolderDao) repository.dao;
        // Mode 1 reads both tables in one transaction, so the query runs in one as well.
        data = folderDao.database.getInvalidationTracker().createLiveData(
                new String[]{"Versiculos_Salvos_Table", "Pastas_Table"}, true, new BackgroundTask(1));
    }
}
