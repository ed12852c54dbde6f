package app.db.tasks;

import android.content.res.AssetManager;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.api.ApiClient;
import app.core.MultiRoleTask;
import app.dialog.SongsDialogFragment;
import app.model.BookEntry;
import app.model.BookInfo;
import app.model.Chapter;
import app.persistence.ComponentContainer;
import app.persistence.ModuleProvider;
import app.persistence.SavedVersesDao;
import app.verses.HymnBookFragment;

import com.fennovo.assortedverses.utils.MyApplication;

import hymns.HymnSearcher;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.RequestBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import support.DaoHolder;

/**
 * Runs one background job, chosen by kind; target and argument are cast per kind:
 * 0 deletes a chapter read by id and 1 marks a chapter read (DaoHolder 23, String id / Chapter);
 * 2 deletes a saved hymn by id and 3 saves a hymn (MultiRoleTask 21, String id / BookEntry);
 * 6 saves a verse with its colour, note and folder (MultiRoleTask 22, BookInfo);
 * 9 loads the hymns of a hymnal into the songs dialog (SongsDialogFragment, hymnal file);
 * 10 posts a new push token (ApiClient, request body);
 * 11 returns the hymns of a hymnal and its saved hymns (HymnBookFragment, hymnal file).
 */
public final class DbTask implements Callable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public DbTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0: {
                ModuleProvider chapterDao = (ModuleProvider) ((DaoHolder) target).dao;
                deleteById((RoomDatabase) chapterDao.database, (SharedSQLiteStatement) chapterDao.deleteByIdStatement, (String) argument);
                return null;
            }
            case 1:
                ((ModuleProvider) ((DaoHolder) target).dao).runInTransaction((Chapter) argument);
                return null;
            case 2: {
                SavedVersesDao hymnDao = (SavedVersesDao) ((MultiRoleTask) target).target;
                deleteById(hymnDao.database, hymnDao.deleteByIdStatement, (String) argument);
                return null;
            }
            case 3:
                ((SavedVersesDao) ((MultiRoleTask) target).target).insert((BookEntry) argument);
                return null;
            case 6:
                ((ComponentContainer) ((MultiRoleTask) target).target).insert((BookInfo) argument);
                return null;
            case 9: {
                SongsDialogFragment dialog = (SongsDialogFragment) target;
                String file = (String) argument;
                dialog.allSongs = readHymns(file);
                dialog.savedSongs = new MultiRoleTask(21).loadHinos(file);
                return null;
            }
            case 10:
                // The reply carries nothing the app reads.
                ((ApiClient) target).sendToken((RequestBody) argument).execute();
                return null;
            default: {
                // Entry 0 holds every hymn of the hymnal, entry 1 the saved ones.
                String file = (String) argument;
                ArrayList result = new ArrayList();
                result.add(readHymns(file));
                result.add(new MultiRoleTask(21).loadHinos(file));
                return result;
            }
        }
    }

    // A null id binds SQL NULL, which matches no row.
    public static void deleteById(RoomDatabase database, SharedSQLiteStatement deleteStatement, String id) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteStatement.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }
    }

    // Every hymn of the hymnal asset, in file order, as BookEntry rows of that hymnal.
    public static ArrayList readHymns(String file) throws Exception {
        ArrayList hymns = new ArrayList();
        AssetManager assets = MyApplication.instance.getAssets();
        try (InputStream stream = assets.open(file)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(stream, null);
            parser.nextTag();
            HymnSearcher.listHymns(parser, hymns, file);
        }
        return hymns;
    }
}
