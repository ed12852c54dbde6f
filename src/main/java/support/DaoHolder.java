package support;

import android.app.Application;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.tasks.BookObserver;
import app.db.tasks.InsertNoteTask;
import app.persistence.FolderDao;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase;
import com.fennovo.assortedverses.utils.MyApplication;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import models.FolderEntity;

/**
 * Hands out one DAO of the database, chosen by kind: 22 the saved-verses DAO (ComponentContainer),
 * 23 the chapters-read DAO (ModuleProvider), any other kind (24) the folders DAO (FolderDao). The
 * folder methods run on the io scheduler, so they may be called from the main thread.
 */
public final class DaoHolder {
    public final Object dao;

    public DaoHolder(int kind) {
        this(MyApplication.instance, kind);
    }

    public DaoHolder(Application application, int kind) {
        RoomDatabase database = RoomDatabase.getInstance(application);
        switch (kind) {
            case 22:
                this.dao = database.getFoldersDao();
                break;
            case 23:
                this.dao = database.getSortedVersesDao();
                break;
            default:
                this.dao = database.getHymnsDao();
                break;
        }
    }

    // Stores a new folder; a folder of the same name is kept as it is.
    public final void create(FolderEntity folder) {
        FolderDao folderDao = (FolderDao) dao;
        Completable.fromAction(() -> folderDao.insert(folder)).subscribeOn(Schedulers.io()).subscribe(new BookObserver(0));
    }

    public final void removeFolder(String name) {
        FolderDao folderDao = (FolderDao) dao;
        Completable.fromAction(() -> {
            folderDao.database.assertNotSuspendingTransaction();
            SupportSQLiteStatement statement = folderDao.deleteByNameStatement.acquire();
            if (name == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, name);
            }
            folderDao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                folderDao.database.setTransactionSuccessful();
            } finally {
                folderDao.database.endTransaction();
                folderDao.deleteByNameStatement.release(statement);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new BookObserver(0));
    }

    // Renames the folder oldName and sets its colour, date and order (InsertNoteTask's binding).
    public final void updateFolder(String newName, String oldName, String color, Date date, int order) {
        InsertNoteTask task = new InsertNoteTask(this, newName, oldName, color, date, order);
        Completable.fromCallable(task).subscribeOn(Schedulers.io()).subscribe(new BookObserver(0));
    }
}
