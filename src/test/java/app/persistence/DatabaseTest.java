/*
 * Each table is written through the DAO statements and insert adapters and then read back, either
 * through the row mappers or with raw COUNT queries. The db field is the shared state. open clears
 * the Room singleton and builds a new database for each test. close resets the Rx hooks and clears
 * the singleton again, so no test sees a closed instance. Helpers bind arguments to the shared
 * statements (run), build SELECT * queries (all) and count rows (count), and every body goes
 * through offMain.
 */
package app.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.tasks.InsertNoteTask;
import app.model.Book;
import app.model.BookEntry;
import app.model.BookInfo;
import app.model.Chapter;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import models.Bookmark;
import models.FolderEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.DaoHolder;

/**
 * The database as the jobs use it: opened through RoomDatabase.getInstance, written through the DAO
 * statements and insert adapters, read back through the tree's row mappers. Room refuses the main
 * thread, so each test body runs on a worker thread; the io scheduler runs in place there.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Built in open and closed in close, so each test gets its own instance.
     */
    private RoomDatabase db;

    @Before
    public void open() {
        // Without this, getInstance could hand back the instance that an earlier test's close
        // already shut.
        RoomDatabase.instance = null;
        db = RoomDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The trampoline runs io work in place on the calling worker thread, so writes are done
        // before the assertions that follow them.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void close() {
        // Resetting all Rx hooks first gives later test classes the real io scheduler again.
        RxJavaPlugins.reset();
        db.close();
        RoomDatabase.instance = null;
    }

    /**
     * Runs the body on a new single thread and blocks on get, so an assertion error inside comes
     * back wrapped in an ExecutionException and still fails the test. The executor is not shut
     * down.
     */
    private static <T> T offMain(Callable<T> body) throws Exception {
        return Executors.newSingleThreadExecutor().submit(body).get();
    }

    // Binds Strings, Integers and nulls in order and runs the statement once.
    private static void run(SharedSQLiteStatement shared, Object... args) {
        // Statement arguments are numbered from 1, hence i + 1. Any value that is not null or an
        // Integer is cast to String, so a Long or a Date passed here throws ClassCastException.
        SupportSQLiteStatement statement = shared.acquire();
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else if (args[i] instanceof Integer) {
                statement.bindLong(i + 1, (Integer) args[i]);
            } else {
                statement.bindString(i + 1, (String) args[i]);
            }
        }
        statement.execute();
        // The statement goes back to its SharedSQLiteStatement only when execute succeeds.
        shared.release(statement);
    }

    private static RoomSQLiteQuery all(String table) {
        // The table name is joined into the SQL, and no arguments are declared.
        return RoomSQLiteQuery.acquire("SELECT * FROM " + table, 0);
    }

    private int count(String table) {
        // COUNT(*) returns exactly one row, even for an empty table, so moveToFirst needs no
        // check. The cursor is closed by try-with-resources.
        try (Cursor cursor = db.query("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void theSixTablesAreCreated() throws Exception {
        // Only the six named tables are counted, because sqlite_master also lists tables that the
        // platform and Room add for themselves.
        int tables = offMain(() -> {
            try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN ('Versiculos_Sortidos_Table',"
                    + " 'Versiculos_Salvos_Table', 'Hinos_Table', 'Capitulos_Table', 'Pastas_Table', 'Marcadores_Table')", null)) {
                return cursor.getCount();
            }
        });
        assertEquals(6, tables);
    }

    @Test
    public void foldersAreAddedRenamedListedWithTheirVersesAndRemoved() throws Exception {
        offMain(() -> {
            DaoHolder folders = new DaoHolder(24);
            folders.create(new FolderEntity("Fé", new Date(), null, "#ff7f7f", "user", 1));
            // The same folder name is inserted again, and the count of 1 further down shows that
            // this and the rename leave a single row.
            folders.create(new FolderEntity("Fé", new Date(), null, "#000000", "user", 2));
            // As the checks below show, the task turns folder Fé into Esperança with colour
            // #123456 and display order 3. It is called directly, on this thread.
            new InsertNoteTask(folders, "Esperança", "Fé", "#123456", new Date(), 3).call();
            // The last argument puts the verse in folder Esperança, which is what fetchFolderItems
            // looks up.
            db.getFoldersDao().insert(new BookInfo("Genesis:1:1", "No princípio", "Genesis", 1, 1, 1, "pt_nvi.xml", "#ff0000", null, new Date(), "Esperança"));
            // fetchFolderItems fills the lists of keys already in the map, so the folder name must
            // be present with an empty list; get(0) below needs the verse to have been added.
            ArrayMap<String, ArrayList<BookInfo>> items = new ArrayMap<>();
            items.put("Esperança", new ArrayList<>());
            db.getHymnsDao().fetchFolderItems(items);
            assertEquals("Genesis:1:1", items.get("Esperança").get(0).id);
            try (Cursor cursor = db.query("SELECT cor, ordemExibicao FROM Pastas_Table WHERE nome = 'Esperança'", null)) {
                cursor.moveToFirst();
                assertEquals("#123456", cursor.getString(0));
                assertEquals(3, cursor.getInt(1));
            }
            assertEquals(1, count("Pastas_Table"));
            // Removing by name takes the only remaining folder row, so the count drops from 1 to
            // 0.
            folders.removeFolder("Esperança");
            assertEquals(0, count("Pastas_Table"));
            return null;
        });
    }

    @Test
    public void bookmarksAreKeptByNameUpdatedClearedAndDeleted() throws Exception {
        offMain(() -> {
            BookmarkDao bookmarks = db.getBookmarksDao();
            bookmarks.insert(new Bookmark("Leitura", "John", 43, 3, 16, "pt_nvi.xml", new Date(), null, "#ff7f7f", "user", 1));
            // The second bookmark with the name Leitura replaces the first, which is why only one
            // row comes back below.
            bookmarks.insert(new Bookmark("Leitura", "Genesis", 1, 1, 1, "pt_nvi.xml", new Date(), null, "#ff7f7f", "user", 1));
            // Arguments follow the statement's placeholders: the new name, book, numbers, file,
            // colour, two nulls, source and order come first, and the old name Leitura comes last
            // to pick the row.
            run(bookmarks.updateStatement, "Manhã", "Psalms", 19, 23, 1, "pt_aa.xml", "#00ff00", null, null, "user", 2, "Leitura");
            // The integer picks the row mapper; as the casts in this class show, 1 reads Bookmark
            // rows, 0 reads BookEntry rows and 2 reads Book rows.
            List rows = (List) new QueryTask(bookmarks, 1, all("Marcadores_Table")).call();
            assertEquals(1, rows.size());
            Bookmark row = (Bookmark) rows.get(0);
            assertEquals("Manhã", row.name);
            assertEquals("Psalms", row.book);
            assertEquals(23, row.chapter);
            // Bound with the name Manhã, this statement keeps the row but leaves its book column
            // null, as the next line checks.
            run(bookmarks.deleteByBookStatement, "Manhã");
            // get(0) would throw if the row had been removed, so this also shows that the row is
            // still there.
            assertNull(((Bookmark) ((List) new QueryTask(bookmarks, 1, all("Marcadores_Table")).call()).get(0)).book);
            run(bookmarks.deleteByNameStatement, "Manhã");
            assertEquals(0, count("Marcadores_Table"));
            return null;
        });
    }

    @Test
    public void savedVersesAreReplacedMovedBetweenFoldersAndDeleted() throws Exception {
        offMain(() -> {
            ComponentContainer verses = db.getFoldersDao();
            verses.insert(new BookInfo("John:3:16", "Porque Deus", "John", 43, 3, 16, "pt_nvi.xml", "#ff0000", null, new Date(), "A"));
            // Same id as the line above, so this insert replaces that row; the note "nota" read
            // back below proves it.
            verses.insert(new BookInfo("John:3:16", "Porque Deus", "John", 43, 3, 16, "pt_nvi.xml", "#00ff00", "nota", new Date(), "A"));
            verses.insert(new BookInfo("John:3:17", "Porque Deus enviou", "John", 43, 3, 17, "pt_nvi.xml", "#00ff00", null, new Date(), "B"));
            // Binds the target folder first and the source folder second: the saved John:3:16
            // verse moves from A to Padrão, and the query below finds it there.
            run(verses.deleteByBookAndChapterStatement, "Padrão", "A");
            List rows = new SavedVersesQuery(verses, RoomSQLiteQuery.acquire("SELECT * FROM Versiculos_Salvos_Table WHERE pasta = 'Padrão'", 0), 0).queryVerses();
            assertEquals(1, rows.size());
            assertEquals("nota", ((BookInfo) rows.get(0)).note);
            // Deleting by folder name removes folder B's verse, and deleting by id removes the
            // moved verse, which leaves the table empty.
            run(verses.deleteByNameStatement, "B");
            run(verses.deleteByIdStatement, "John:3:16");
            assertEquals(0, count("Versiculos_Salvos_Table"));
            return null;
        });
    }

    @Test
    public void hymnsAreSavedAndDeletedByIdAndByHymnBook() throws Exception {
        offMain(() -> {
            SavedVersesDao hymns = db.getSavedVersesDao();
            // Hymn ids are the hymn book's file name joined to the hymn number with a colon.
            hymns.insert(new BookEntry("harpa.xml:1", 0, 1, "Chuvas de graça", "harpa.xml", new Date()));
            hymns.insert(new BookEntry("harpa.xml:2", 1, 2, "Saudosa lembrança", "harpa.xml", new Date()));
            hymns.insert(new BookEntry("cantor.xml:5", 4, 5, "Castelo forte", "cantor.xml", new Date()));
            run(hymns.deleteByIdStatement, "harpa.xml:1");
            // Deleting by hymn book file removes harpa.xml:2, which is left after the delete by id
            // above; only the cantor.xml hymn remains.
            run(hymns.deleteByNameStatement, "harpa.xml");
            List rows = (List) new QueryTask(hymns, 0, all("Hinos_Table")).call();
            assertEquals(1, rows.size());
            assertEquals("Castelo forte", ((BookEntry) rows.get(0)).title);
            return null;
        });
    }

    @Test
    public void chaptersAreMarkedReadAndUnmarked() throws Exception {
        offMain(() -> {
            ModuleProvider chapters = db.getSortedVersesDao();
            chapters.runInTransaction(new Chapter("Ruth:1", "Ruth", 8, 1, new Date()));
            chapters.runInTransaction(new Chapter("Ruth:2", "Ruth", 8, 2, new Date()));
            // Inserting Ruth:1 a second time adds no row, so the count stays at 2.
            chapters.runInTransaction(new Chapter("Ruth:1", "Ruth", 8, 1, new Date()));
            assertEquals(2, count("Capitulos_Table"));
            run((SharedSQLiteStatement) chapters.deleteByIdStatement, "Ruth:1");
            assertEquals(1, count("Capitulos_Table"));
            return null;
        });
    }

    @Test
    public void drawnVersesAreStoredWithTheirIdsAndDeleted() throws Exception {
        offMain(() -> {
            ChaptersDao drawn = db.getChaptersDao();
            drawn.insert(new Book(new Date(), "O Senhor é o meu pastor", "Psalms", 19, 23, 1, "pt_nvi.xml"));
            drawn.insert(new Book(new Date(), "No princípio", "Genesis", 1, 1, 1, "pt_nvi.xml"));
            // The assertions below expect the rows in insertion order, with Psalms first, although
            // the query has no ORDER BY.
            List rows = (List) new QueryTask(drawn, 2, all("Versiculos_Sortidos_Table")).call();
            assertEquals(2, rows.size());
            Book first = (Book) rows.get(0);
            assertEquals("Psalms", first.book);
            // The generated Long id is narrowed to an Integer so that run binds it with bindLong;
            // a Long passed as it is would reach the String cast.
            run(drawn.deleteByIdStatement, (int) (long) first.id);
            assertEquals(1, count("Versiculos_Sortidos_Table"));
            // Called with no arguments, so nothing is bound and every drawn verse is deleted.
            run(drawn.deleteAllStatement);
            assertEquals(0, count("Versiculos_Sortidos_Table"));
            return null;
        });
    }
}
