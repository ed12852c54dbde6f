/*
 * Adds a bookmark through the BookmarkDao held by a BroadcastTask, and kind chooses between a
 * checked insert and a direct one. For kind 0, call first selects every row whose nome column
 * equals the bookmark's name and reads each row into a Bookmark. It inserts only when no row came
 * back. Any other kind inserts directly. call returns null on both paths, so a caller learns only
 * whether an exception was thrown.
 */
package app.db.tasks;

import android.database.Cursor;

import app.persistence.BookmarkDao;

import app.work.BroadcastTask;

import converters.DateConverter;

import models.Bookmark;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class BookmarkLookupTask implements Callable {
    /**
     * 0 runs the name check before inserting; every other value inserts without checking.
     */
    public final int kind;
    /**
     * Its dao field is cast to BookmarkDao on each path, so it must hold one or call throws
     * ClassCastException.
     */
    public final BroadcastTask database;
    public final Bookmark bookmark;

    public BookmarkLookupTask(BroadcastTask database, Bookmark bookmark, int kind) {
        this.kind = kind;
        this.database = database;
        this.bookmark = bookmark;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        Bookmark bookmark = this.bookmark;
        BroadcastTask database = this.database;
        switch (kind) {
            case 0:
                BookmarkDao bookmarkDao1 = (BookmarkDao) database.dao;
                String bookmarkName = bookmark.name;
                RoomSQLiteQuery simpleSqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM Marcadores_Table WHERE nome = ?", 1);
                // A null name binds SQL NULL. Since nome = NULL matches no row in SQL, the list
                // comes back empty and the bookmark is inserted.
                if (bookmarkName == null) {
                    simpleSqlQuery.bindNull(1);
                } else {
                    simpleSqlQuery.bindString(1, bookmarkName);
                }
                ((RoomDatabase) bookmarkDao1.database).assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query((RoomDatabase) bookmarkDao1.database, simpleSqlQuery, false);
                ArrayList<Bookmark> statColl;
                try {
                    // Each column lookup throws if the table lacks that column, and the finally
                    // block below still closes the cursor and releases the query.
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nome");
                    int bookIndex = CursorUtil.getColumnIndexOrThrow(cursor, "livro");
                    int bookNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numeroLivro");
                    int chapterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "capitulo");
                    int verseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "versiculo");
                    int bibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "biblia");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dataHora");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descricao");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cor");
                    int flagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flag");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ordemExibicao");
                    // Presized to the row count the cursor reports.
                    statColl = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String rowName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String rowBook = cursor.isNull(bookIndex) ? null : cursor.getString(bookIndex);
                        int rowBookNumber = cursor.getInt(bookNumberIndex);
                        int rowChapter = cursor.getInt(chapterIndex);
                        int rowVerse = cursor.getInt(verseIndex);
                        String rowBible = cursor.isNull(bibleIndex) ? null : cursor.getString(bibleIndex);
                        // DateConverter turns the stored date text back into a Date, and a null
                        // column passes null in.
                        Date rowDate = DateConverter.toDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                        String rowDescription = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String rowColor = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        String rowFlag = cursor.isNull(flagIndex) ? null : cursor.getString(flagIndex);
                        int rowOrder = cursor.getInt(orderIndex);
                        statColl.add(new Bookmark(rowName, rowBook, rowBookNumber, rowChapter, rowVerse, rowBible, rowDate,
                                rowDescription, rowColor, rowFlag, rowOrder));
                    }
                } finally {
                    // Runs on success and on exception. It frees the cursor and hands the query
                    // object back to Room's pool, so neither may be used afterwards.
                    cursor.close();
                    simpleSqlQuery.release();
                }
                // Only the row count decides. For example, if one row already carries this name,
                // size is 1 and nothing is inserted; with zero rows the bookmark is added.
                if (statColl.size() == 0){
                    BookmarkDao bookmarkDao2 = (BookmarkDao) database.dao;
                    bookmarkDao2.insert(bookmark);
                }
                return null;
            // Kinds other than 0 skip the lookup and insert the bookmark as it is.
            default:
                BookmarkDao bookmarkDao3 = (BookmarkDao) database.dao;
                bookmarkDao3.insert(bookmark);
                return null;
        }
    }
}
