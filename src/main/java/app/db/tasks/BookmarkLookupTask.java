package app.db.tasks;

import android.database.Cursor;

import app.persistence.BookmarkDao;

import app.work.BroadcastTask;

import converters.DateConverter;

import entities.Bookmark;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import storage.AppDatabase;
import storage.SimpleSqlQuery;

/**
 * Stores a bookmark. Kind 0 inserts only when no stored bookmark has the same name; other kinds
 * always insert.
 */
public final class BookmarkLookupTask implements Callable {
    public final int kind;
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
                // With a null name, NULL is bound, and nome = NULL matches no row in SQL. Such a
                // bookmark is therefore always inserted.
                SimpleSqlQuery simpleSqlQuery = SimpleSqlQuery.acquire("SELECT * FROM Marcadores_Table WHERE nome = ?", 1);
                if (bookmarkName == null) {
                    simpleSqlQuery.bindNull(1);
                } else {
                    simpleSqlQuery.bindString(bookmarkName, 1);
                }
                ((AppDatabase) bookmarkDao1.database).assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.d_2.K((AppDatabase) bookmarkDao1.database, simpleSqlQuery, false);
                ArrayList<Bookmark> statColl;
                try {
                    int nameIndex = com.bumptech.glide.c_2.s(cursor, "nome");
                    int bookIndex = com.bumptech.glide.c_2.s(cursor, "livro");
                    int bookNumberIndex = com.bumptech.glide.c_2.s(cursor, "numeroLivro");
                    int chapterIndex = com.bumptech.glide.c_2.s(cursor, "capitulo");
                    int verseIndex = com.bumptech.glide.c_2.s(cursor, "versiculo");
                    int bibleIndex = com.bumptech.glide.c_2.s(cursor, "biblia");
                    int dateIndex = com.bumptech.glide.c_2.s(cursor, "dataHora");
                    int descriptionIndex = com.bumptech.glide.c_2.s(cursor, "descricao");
                    int colorIndex = com.bumptech.glide.c_2.s(cursor, "cor");
                    int flagIndex = com.bumptech.glide.c_2.s(cursor, "flag");
                    int orderIndex = com.bumptech.glide.c_2.s(cursor, "ordemExibicao");
                    // Whole rows are built here, but only their count is used afterwards.
                    statColl = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String rowName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String rowBook = cursor.isNull(bookIndex) ? null : cursor.getString(bookIndex);
                        int rowBookNumber = cursor.getInt(bookNumberIndex);
                        int rowChapter = cursor.getInt(chapterIndex);
                        int rowVerse = cursor.getInt(verseIndex);
                        String rowBible = cursor.isNull(bibleIndex) ? null : cursor.getString(bibleIndex);
                        Date rowDate = DateConverter.toDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                        String rowDescription = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String rowColor = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        String rowFlag = cursor.isNull(flagIndex) ? null : cursor.getString(flagIndex);
                        int rowOrder = cursor.getInt(orderIndex);
                        statColl.add(new Bookmark(rowName, rowBook, rowBookNumber, rowChapter, rowVerse, rowBible, rowDate,
                                rowDescription, rowColor, rowFlag, rowOrder));
                    }
                } finally {
                    cursor.close();
                    simpleSqlQuery.release();
                }
                // The insert runs only after the cursor is closed and the query released.
                if (statColl.size() == 0){
                    BookmarkDao bookmarkDao2 = (BookmarkDao) database.dao;
                    bookmarkDao2.insert(bookmark);
                }
                return null;
            // Other kinds insert with no duplicate check.
            default:
                BookmarkDao bookmarkDao3 = (BookmarkDao) database.dao;
                bookmarkDao3.insert(bookmark);
                return null;
        }
    }
}
