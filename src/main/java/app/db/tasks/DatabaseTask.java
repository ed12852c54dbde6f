/*
 * Runs one of ten jobs picked by kind, and each job casts payload to its own type. Kinds 0 to 4
 * and 8 clear a whole table inside a transaction, using a DAO's shared delete-all statement. Kinds
 * 1 and 2 then write back one default bookmark or folder. Kind 5 returns a book's chapters in
 * chapter order, kind 6 a random verse, and kind 7 fills a devotional fragment's image names. Any
 * other kind sets a testament's list of headings and books on a fragment and returns a chapter
 * count for each entry. Kinds 5, 6 and the default return values; the rest return null.
 */
package app.db.tasks;

import android.content.Context;
import android.database.Cursor;

import app.core.MultiRoleTask;
import app.dialog.ChaptersDialogFragment;
import app.persistence.SavedVersesDao;
import app.persistence.BookmarkDao;
import app.persistence.ComponentContainer;
import app.persistence.FolderDao;
import app.persistence.ChaptersDao;
import app.persistence.ModuleProvider;
import app.data.DevotionalContent;
import app.util.AppUtils;
import app.verses.AssortedVersesFragment;
import app.verses.DevotionalFragment;
import app.verses.ReadingFragment;
import app.verses.TestamentsFragment;

import bible.BibleReader;

import app.work.BroadcastTask;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.dataPersistence.RoomDatabase;
import com.fennovo.assortedverses.utils.MyApplication;

import converters.DateConverter;

import models.Bookmark;
import app.model.Book;
import app.model.Chapter;
import models.FolderEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomSQLiteQuery;

import java.util.Collections;
import support.DaoHolder;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class DatabaseTask implements Callable {
    /**
     * Selects the branch in call; any value outside 0 to 8 falls through to the testament branch.
     */
    public final int kind;
    /**
     * Cast per branch: MultiRoleTask for 0 and 3, BroadcastTask for 1 and 4, DaoHolder for 2,
     * ChaptersDialogFragment for 5, String for 6, DevotionalFragment for 7, ReadingFragment for 8,
     * TestamentsFragment otherwise. A payload of the wrong type throws ClassCastException.
     */
    public final Object payload;

    public DatabaseTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                // The MultiRoleTask's target must be a SavedVersesDao.
                SavedVersesDao bookEntryDao = (SavedVersesDao) ((MultiRoleTask) payload).target;
                ((RoomDatabase) bookEntryDao.database).assertNotSuspendingTransaction();
                // Room keeps one reusable compiled statement per DAO query. acquire borrows it and
                // the release in the finally block returns it, so every acquire needs its matching
                // release.
                SharedSQLiteStatement statementPool = (SharedSQLiteStatement) bookEntryDao.deleteAllStatement;
                SupportSQLiteStatement statement = statementPool.acquire();
                ((RoomDatabase) bookEntryDao.database).beginTransaction();
                // If execute throws, setTransactionSuccessful is never reached, so endTransaction
                // rolls the delete back; the statement is released in both cases.
                try{
                    statement.execute();
                    ((RoomDatabase) bookEntryDao.database).setTransactionSuccessful();
                } finally{
                    ((RoomDatabase) bookEntryDao.database).endTransaction();
                    statementPool.release(statement);
                }
                return null;
            }
            case 1: {
                // Same clear as kind 0, this time on the BookmarkDao held by a BroadcastTask.
                BookmarkDao bookmarkDao1 = ((BookmarkDao)
                        ((BroadcastTask) payload).dao);
                ((RoomDatabase) bookmarkDao1.database).assertNotSuspendingTransaction();
                SharedSQLiteStatement statementPool = (SharedSQLiteStatement) bookmarkDao1.deleteAllStatement;
                SupportSQLiteStatement statement = statementPool.acquire();
                ((RoomDatabase) bookmarkDao1.database).beginTransaction();
                try{
                    statement.execute();
                    ((RoomDatabase) bookmarkDao1.database).setTransactionSuccessful();
                } finally{
                    ((RoomDatabase) bookmarkDao1.database).endTransaction();
                    statementPool.release(statement);
                }
                // Seeds one default bookmark after the clear has committed, as a separate write.
                // It has the localized default name, null book and bible, -1 for book number,
                // chapter and verse, the current time, colour "#ff7f7f", flag "system" and order
                // 0.
                bookmarkDao1.insert(new Bookmark(MyApplication.instance.getString(R.string.default_word), null, -1, -1, -1, null,
                        new Date(), null, "#ff7f7f", "system", 0));
                return null;
            }
            case 2: {
                // Clears the folder table through the FolderDao in a DaoHolder, then seeds it the
                // way kind 1 does.
                FolderDao folderDao1 = (FolderDao) ((DaoHolder) payload).dao;
                ((RoomDatabase) folderDao1.database).assertNotSuspendingTransaction();
                SharedSQLiteStatement statementPool = (SharedSQLiteStatement) folderDao1.deleteAllStatement;
                SupportSQLiteStatement statement = statementPool.acquire();
                ((RoomDatabase) folderDao1.database).beginTransaction();
                try{
                    statement.execute();
                    ((RoomDatabase) folderDao1.database).setTransactionSuccessful();
                } finally{
                    ((RoomDatabase) folderDao1.database).endTransaction();
                    statementPool.release(statement);
                }
                // Default folder: localized name, current time, null third argument, colour
                // "#ff7f7f", flag "system" and order 0. It is inserted after the delete
                // transaction has ended.
                folderDao1.insert(new FolderEntity(MyApplication.instance.getString(R.string.default_word), new Date(), null, "#ff7f7f", "system", 0));
                return null;
            }
            case 3: {
                // Clears the ComponentContainer's table and, unlike kinds 1 and 2, adds nothing
                // back.
                ComponentContainer componentContainer = (ComponentContainer) (
                        (MultiRoleTask) payload).target;
                ((RoomDatabase) componentContainer.database).assertNotSuspendingTransaction();
                SharedSQLiteStatement DeleteBookmarkTask = (SharedSQLiteStatement) componentContainer.deleteAllStatement;
                SupportSQLiteStatement DeleteBookmarkTask2 = DeleteBookmarkTask.acquire();
                ((RoomDatabase) componentContainer.database).beginTransaction();
                try{
                    DeleteBookmarkTask2.execute();
                    ((RoomDatabase) componentContainer.database).setTransactionSuccessful();
                } finally{
                    ((RoomDatabase) componentContainer.database).endTransaction();
                    DeleteBookmarkTask.release(DeleteBookmarkTask2);
                }
                return null;
            }
            case 4: {
                // Clears the table of the ChaptersDao held by a BroadcastTask, with nothing added
                // back.
                ChaptersDao imageDao1 = ((ChaptersDao)
                        ((BroadcastTask) payload).dao);
                ((RoomDatabase) imageDao1.database).assertNotSuspendingTransaction();
                SharedSQLiteStatement statementPool = (SharedSQLiteStatement) imageDao1.deleteAllStatement;
                SupportSQLiteStatement statement = statementPool.acquire();
                ((RoomDatabase) imageDao1.database).beginTransaction();
                try{
                    statement.execute();
                    ((RoomDatabase) imageDao1.database).setTransactionSuccessful();
                } finally{
                    ((RoomDatabase) imageDao1.database).endTransaction();
                    statementPool.release(statement);
                }
                return null;
            }
            case 5: {
                ChaptersDialogFragment chaptersDialogFragment = (ChaptersDialogFragment) payload;
                int defaultIndex = ChaptersDialogFragment.DEFAULT_INDEX;
                DaoHolder daoHolder = new DaoHolder(23);
                // The dialog's book name is mapped to the numeroLivro value that filters the
                // query.
                int bookNumber = AppUtils.getBookNumber(chaptersDialogFragment.bookName);
                ModuleProvider sortedVersesDao = (ModuleProvider) daoHolder.dao;
                // Returns only that book's chapters, sorted by capitulo ascending, so index 0
                // holds the lowest chapter. A book with no stored chapters gives an empty list,
                // not null.
                RoomSQLiteQuery simpleSqlQuery = RoomSQLiteQuery.acquire(
                        "SELECT * FROM Capitulos_Table WHERE numeroLivro = ? ORDER BY capitulo ASC", 1);
                simpleSqlQuery.bindLong(1, bookNumber);
                ((RoomDatabase) sortedVersesDao.database).assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query((RoomDatabase) sortedVersesDao.database, simpleSqlQuery, false);
                ArrayList<Chapter> chapters;
                try {
                    // Each column lookup throws if the column is missing, and that exception still
                    // reaches the finally block.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int bookIndex = CursorUtil.getColumnIndexOrThrow(cursor, "livro");
                    int bookNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numeroLivro");
                    int chapterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "capitulo");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dataHora");
                    chapters = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Nullable text columns are checked first so that a null stays null.
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String book = cursor.isNull(bookIndex) ? null : cursor.getString(bookIndex);
                        int number = cursor.getInt(bookNumberIndex);
                        int chapter = cursor.getInt(chapterIndex);
                        Date date = DateConverter.toDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                        chapters.add(new Chapter(id, book, number, chapter, date));
                    }
                } finally {
                    cursor.close();
                    // Closes the cursor and returns the query to Room's pool on success and on
                    // failure.
                    simpleSqlQuery.release();
                }
                return chapters;
            }
            case 6: {
                String randomVerse = (String) payload;
                int defaultIndex1 = AssortedVersesFragment.DEFAULT_INDEX;
                // The payload string goes straight to BibleReader.randomVerse, and its Book result
                // is returned as it is.
                Book converted_verse = new BibleReader().randomVerse(randomVerse);
                return converted_verse;
            }
            case 7: {
                DevotionalFragment devotionalFragment1 = (DevotionalFragment) payload;
                int DEFAULT_POSITION = DevotionalFragment.DEFAULT_POSITION;
                // The fragment's position as decimal text is the key passed to
                // DevotionalContent.fill; for example, position 3 becomes "3".
                String value = String.valueOf(devotionalFragment1.position);
                ArrayList<String> arrayList = new ArrayList<>();
                try{
                    // Any exception from fill is swallowed, so the fragment still receives the
                    // list in whatever state fill left it, which may be empty.
                    DevotionalContent.fill(arrayList, value);
                } catch (Exception ignored){}
                devotionalFragment1.imageNames = arrayList;
                return null;
            }
            case 8: {
                ReadingFragment readingFragment1 = (ReadingFragment) payload;
                int default_code = ReadingFragment.DEFAULT_CODE;
                // The Context comes from the fragment's activity reference and is used only to
                // reach the RoomDatabase singleton and its ModuleProvider.
                Context context = (Context) AppUtils.getActivityRef(readingFragment1).get();
                ModuleProvider sortedVersesDao1 = RoomDatabase.getInstance(context).getSortedVersesDao();
                ((RoomDatabase) sortedVersesDao1.database).assertNotSuspendingTransaction();
                // Clears the ModuleProvider's table in a transaction, with the same acquire,
                // execute and release pattern as kinds 0 to 4.
                SharedSQLiteStatement
                        statementPool = (SharedSQLiteStatement) sortedVersesDao1.deleteAllStatement;
                SupportSQLiteStatement
                        statement = statementPool.acquire();
                ((RoomDatabase) sortedVersesDao1.database).beginTransaction();
                try{
                    statement.execute();
                    ((RoomDatabase) sortedVersesDao1.database).setTransactionSuccessful();
                } finally{
                    ((RoomDatabase) sortedVersesDao1.database).endTransaction();
                    statementPool.release(statement);
                }
                return null;
            }
            default: {
                TestamentsFragment testamentsFragment1 = (TestamentsFragment) payload;
                // Only the exact string "Velho" selects the Old Testament list. Any other value
                // builds the New Testament list, and a null param throws NullPointerException.
                if (testamentsFragment1.param.equals("Velho")) {
                    ArrayList<String> testamento_velho = new ArrayList();
                    // Localized group headings are interleaved with book names: 5 headings and 39
                    // books give 44 items.
                    testamento_velho.add(MyApplication.instance.getString(R.string.book_group_pentateuco));
                    testamento_velho.add("Genesis");
                    testamento_velho.add("Exodus");
                    testamento_velho.add("Leviticus");
                    testamento_velho.add("Numbers");
                    testamento_velho.add("Deuteronomy");
                    testamento_velho.add(MyApplication.instance.getString(R.string.book_group_historia));
                    testamento_velho.add("Joshua");
                    testamento_velho.add("Judges");
                    Collections.addAll(testamento_velho, "Ruth", "1 Samuel", "2 Samuel", "1 Kings");
                    Collections.addAll(testamento_velho, "2 Kings", "1 Chronicles", "2 Chronicles", "Ezra");
                    testamento_velho.add("Nehemiah");
                    testamento_velho.add("Esther");
                    testamento_velho.add(MyApplication.instance.getString(R.string.book_group_poesia));
                    testamento_velho.add("Job");
                    testamento_velho.add("Psalms");
                    testamento_velho.add("Proverbs");
                    testamento_velho.add("Ecclesiastes");
                    testamento_velho.add("Song of Solomon");
                    testamento_velho.add(MyApplication.instance.getString(R.string.book_group_profetas_principais));
                    testamento_velho.add("Isaiah");
                    testamento_velho.add("Jeremiah");
                    testamento_velho.add("Lamentations");
                    testamento_velho.add("Ezekiel");
                    testamento_velho.add("Daniel");
                    testamento_velho.add(MyApplication.instance.getString(R.string.book_group_profetas_secundarios));
                    testamento_velho.add("Hosea");
                    testamento_velho.add("Joel");
                    Collections.addAll(testamento_velho, "Amos", "Obadiah", "Jonah", "Micah");
                    Collections.addAll(testamento_velho, "Nahum", "Habakkuk", "Zephaniah", "Haggai");
                    testamento_velho.add("Zechariah");
                    testamento_velho.add("Malachi");
                    // items and reversed are written straight into the fragment, and reversed is
                    // true only for this list.
                    testamentsFragment1.items = testamento_velho;
                    testamentsFragment1.reversed = true;
                } else {
                    ArrayList<String> testamento_novo = new ArrayList();
                    // New Testament: 5 headings and 27 books give 32 items.
                    testamento_novo.add(MyApplication.instance.getString(R.string.book_group_evangelhos));
                    testamento_novo.add("Matthew");
                    testamento_novo.add("Mark");
                    testamento_novo.add("Luke");
                    testamento_novo.add("John");
                    testamento_novo.add(MyApplication.instance.getString(R.string.book_group_historia));
                    testamento_novo.add("Acts");
                    testamento_novo.add(MyApplication.instance.getString(R.string.book_group_cartas_paulo));
                    testamento_novo.add("Romans");
                    testamento_novo.add("1 Corinthians");
                    Collections.addAll(testamento_novo, "2 Corinthians", "Galatians", "Ephesians", "Philippians");
                    Collections.addAll(testamento_novo, "Colossians", "1 Thessalonians", "2 Thessalonians", "1 Timothy");
                    testamento_novo.add("2 Timothy");
                    testamento_novo.add("Titus");
                    testamento_novo.add("Philemon");
                    testamento_novo.add(MyApplication.instance.getString(R.string.book_group_cartas_gerais));
                    testamento_novo.add("Hebrews");
                    testamento_novo.add("James");
                    Collections.addAll(testamento_novo, "1 Peter", "2 Peter", "1 John", "2 John");
                    testamento_novo.add("3 John");
                    testamento_novo.add("Jude");
                    testamento_novo.add(MyApplication.instance.getString(R.string.book_group_profecia));
                    testamento_novo.add("Revelation");
                    testamentsFragment1.items = testamento_novo;
                    testamentsFragment1.reversed = false;
                }
                // Holds one count per entry of items, in the same order and with headings
                // included, so book_chapters.get(i) pairs with items.get(i). For example, the Old
                // Testament list yields 44 counts.
                ArrayList<Integer> book_chapters = new ArrayList<Integer>();
                // A single DaoHolder serves every query in the loop.
                DaoHolder daoHolder = new DaoHolder(23);
                for (int i = 0; i < testamentsFragment1.items.size(); i++) {
                    String book_name = (String) testamentsFragment1.items.get(i);
                    int book_number = AppUtils.getBookNumber(book_name);
                    ModuleProvider sortedVersesDao = (ModuleProvider) daoHolder.dao;
                    // A fresh pooled query is acquired and released on each pass, bound to that
                    // entry's book number.
                    RoomSQLiteQuery simpleSqlQuery =
                            RoomSQLiteQuery.acquire(
                                    "SELECT COUNT(*) FROM Capitulos_Table WHERE numeroLivro=?", 1);
                    simpleSqlQuery.bindLong(1, book_number);
                    ((RoomDatabase) sortedVersesDao.database).assertNotSuspendingTransaction();
                    Cursor query = DBUtil.query((RoomDatabase) sortedVersesDao.database, simpleSqlQuery, false);
                    try {
                        // COUNT(*) yields one row; if the cursor has no first row, the count
                        // defaults to 0.
                        int i2 = query.moveToFirst() ? query.getInt(0) : 0;
                        query.close();
                        simpleSqlQuery.release();
                        book_chapters.add(i2);
                    } catch (Throwable th) {
                        query.close();
                        simpleSqlQuery.release();
                        throw th;
                    }
                }
                return book_chapters;
            }
        }
    }
}
