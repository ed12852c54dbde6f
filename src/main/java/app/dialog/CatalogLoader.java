/*
 * Loads either every bookmark or every folder from the Room database when call() runs, and returns
 * the entities in query order while filling a caller-supplied list with their names for display.
 * The constructor fixes which table is read and which list receives the names: queryType 0 selects
 * bookmarks, and any other value selects folders. Both branches take the same three steps. First
 * they read all rows into entities inside a try/finally that frees the cursor and the query. Then
 * they append each name to output. Last, they move the name of the first entry whose type is
 * "system" and whose name equals the localized default_word string to the front of output.
 */
package app.dialog;

import android.database.Cursor;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import converters.DateConverter;
import app.work.BroadcastTask;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import models.Bookmark;
import models.FolderEntity;
import app.persistence.BookmarkDao;
import app.persistence.FolderDao;
import support.DaoHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class CatalogLoader implements Callable {

    /**
     * Selects the table: 0 reads bookmarks, and every other value falls to the switch's default
     * branch, which reads folders.
     */
    public final int queryType;
    /**
     * Receives the display names. call() appends to this list and then removes and inserts by
     * position, so it must be empty beforehand for its indexes to line up with the loaded entity
     * list.
     */
    public final ArrayList output;

    public CatalogLoader(ArrayList arrayList, int i) {
        this.queryType = i;
        this.output = arrayList;
    }

    @Override
    public final Object call() {

        // arrayList holds the loaded entities and is what call() returns; each branch assigns it
        // before any use.
        ArrayList arrayList;
        int i;
        int queryType = this.queryType;
        ArrayList output = this.output;
        switch (queryType){
            case 0: {
                int defaultStyle = MarkerSetReferenceDialog.DEFAULT_STYLE;
                BookmarkDao bookmarkDao = (BookmarkDao) new BroadcastTask(24).dao;
                // Sorts by display order first, then by book number, chapter and verse, so
                // bookmarks with equal ordemExibicao appear in reading order. The 0 is the count
                // of bind arguments, of which this query has none.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from Marcadores_Table ORDER BY ordemExibicao ASC, numeroLivro ASC,capitulo ASC,versiculo ASC",
                        0);
                ((RoomDatabase) bookmarkDao.database).assertNotSuspendingTransaction();
                // Reads the whole table in one pass. The cursor must be closed and the pooled
                // query released, which the finally block does even when a column lookup below
                // throws.
                Cursor cursor = DBUtil.query((RoomDatabase) bookmarkDao.database, query, false);
                try {
                    // Each column index is resolved once, before the loop. getColumnIndexOrThrow
                    // throws IllegalArgumentException if the table lacks the column, so a renamed
                    // column fails here instead of yielding misplaced values.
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
                    // Presized to the row count, so copying the rows never grows the list.
                    arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Text columns turn SQL NULL into Java null, while integer columns are
                        // read directly with getInt.
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String book = cursor.isNull(bookIndex) ? null : cursor.getString(bookIndex);
                        int bookNumber = cursor.getInt(bookNumberIndex);
                        int chapter = cursor.getInt(chapterIndex);
                        int verse = cursor.getInt(verseIndex);
                        String bible = cursor.isNull(bibleIndex) ? null : cursor.getString(bibleIndex);
                        // dataHora is stored as text and handed to DateConverter, which receives
                        // null for a NULL column.
                        Date date = DateConverter.toDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        String flag = cursor.isNull(flagIndex) ? null : cursor.getString(flagIndex);
                        int order = cursor.getInt(orderIndex);
                        arrayList.add(new Bookmark(name, book, bookNumber, chapter, verse, bible, date, description, color, flag, order));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                // Names are copied in the same order as arrayList, so output index i names entity
                // i; the removal by index below relies on this.
                i = 0;
                while(i < arrayList.size()){
                    output.add(((Bookmark)arrayList.get(i)).name);
                    ++i;
                }
                // A linear search for the built-in default: only the first entry whose type is
                // "system" and whose name equals default_word is moved. Example: names [Work,
                // Default, Home] with the default at index 1 give output [Work, Default, Home].
                // remove(1) then leaves [Work, Home], and add(0, ...) yields [Default, Work,
                // Home].
                i = 0;
                Bookmark defaultBookmark;
                while(true){
                    int size = arrayList.size();
                    if(i >= size){
                        defaultBookmark = null;
                        break;
                    }
                    else if("system".equals(((Bookmark)arrayList.get(i)).type) && ((Bookmark)arrayList.get(i)).name.equals(MyApplication.appContext.getString(R.string.default_word))){
                        defaultBookmark = (Bookmark) arrayList.get(i);
                        output.remove(i);
                        break;
                    }
                    ++i;
                }

                // With no default entry, output keeps plain query order; the returned entity list
                // is not reordered in either case.
                if(defaultBookmark != null) {
                    output.add(0, defaultBookmark.name);
                }
                break;
            }
            default: {
                int defaultStyle = NoteDialog.DEFAULT_STYLE;
                FolderDao folderDao = (FolderDao) new DaoHolder(24).dao;
                // Folders sort by display order, then alphabetically by name.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from Pastas_Table ORDER BY ordemExibicao ASC, nome ASC", 0);
                RoomDatabase database = (RoomDatabase) folderDao.database;
                database.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(database, query, false);
                try {
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nome");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dataHora");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descricao");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cor");
                    int flagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flag");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ordemExibicao");
                    arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        Date date = DateConverter.toDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        String flag = cursor.isNull(flagIndex) ? null : cursor.getString(flagIndex);
                        // ordemExibicao is read with getInt, the only integer column among the
                        // folder fields.
                        int order = cursor.getInt(orderIndex);
                        arrayList.add(new FolderEntity(name, date, description, color, flag, order));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                // The same name copy, default lookup and move-to-front as the bookmark branch,
                // applied to folders.
                i = 0;
                while(i < arrayList.size()){
                    output.add(((FolderEntity)arrayList.get(i)).name);
                    ++i;
                }

                FolderEntity defaultFolder;
                i = 0;
                while(true){
                    int size = arrayList.size();
                    if(i >= size){
                        defaultFolder = null;
                        break;
                    }
                    else if("system".equals(((FolderEntity)arrayList.get(i)).type) && ((FolderEntity)arrayList.get(i)).name.equals(MyApplication.appContext.getString(R.string.default_word))){
                        defaultFolder = (FolderEntity) arrayList.get(i);
                        output.remove(i);
                        break;
                    }
                    ++i;
                }

                if(defaultFolder != null) {
                    output.add(0, defaultFolder.name);
                }
            }
        }

        // Returns the full entity list in query order, not the name list.
        return arrayList;
    }
}
