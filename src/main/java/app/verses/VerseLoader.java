/*
 * Runs one of two asset searches as a Callable, chosen by mode. Mode 0 parses the XML asset named
 * by fileName, collects the chapters that BibleReader matches for filter, and returns them both as
 * one combined SearchResult and grouped by book. Any other mode looks up a saved row whose id is
 * fileName:filter, then parses the asset with HymnSearcher and returns the lookup flag together
 * with the hymn matches. Parsing exceptions are swallowed, so callers get whatever was collected
 * before the error.
 */
package app.verses;

import android.content.res.AssetManager;
import android.database.Cursor;

import com.fennovo.assortedverses.utils.MyApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.core.MultiRoleTask;
import app.persistence.SavedVersesDao;
import bible.BibleReader;
import converters.DateConverter;
import androidx.room.RoomSQLiteQuery;
import hymns.HymnSearcher;
import app.model.BookInfo;
import app.model.BookEntry;
import models.SearchResult;

public final class VerseLoader implements Callable {
    public final int mode;
    public final String fileName;
    public final String filter;

    public VerseLoader(int mode, String fileName, String filter) {
        this.fileName = fileName;
        this.filter = filter;
        this.mode = mode;
    }

    @Override
    public Object call() {
        // default comes before case 0 in the source, but it is taken only for modes other than 0.
        // It ends in a return, so control never falls through into case 0.
        switch (this.mode) {
            default:
                List list = new ArrayList();
                // The lookup key joins both fields; for example "h.xml" and "12" give "h.xml:12".
                String string = this.fileName + ":" + this.filter;
                MultiRoleTask multiRolesTask = new MultiRoleTask(21);
                SavedVersesDao booksDao = (SavedVersesDao) multiRolesTask.target;
                // The query takes one bind argument. Room pools RoomSQLiteQuery objects, which is
                // why the finally block releases it after the cursor closes.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Hinos_Table WHERE id = ?", 1);
                if (string == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, string);
                }
                // Room's check throws if this runs inside a suspending transaction; the query
                // itself runs synchronously on the calling thread.
                booksDao.database.assertNotSuspendingTransaction();
                Cursor cursor = booksDao.database.query(query);
                BookEntry hymnEntry;
                try {
                    int idColumn = cursor.getColumnIndexOrThrow("id");
                    int indexColumn = cursor.getColumnIndexOrThrow("indice");
                    int numberColumn = cursor.getColumnIndexOrThrow("numero");
                    int titleColumn = cursor.getColumnIndexOrThrow("titulo");
                    int hymnalColumn = cursor.getColumnIndexOrThrow("hinario");
                    int dateTimeColumn = cursor.getColumnIndexOrThrow("dataHora");
                    // Only the first matching row is read.
                    if (cursor.moveToFirst()) {
                        String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                        int index = cursor.getInt(indexColumn);
                        int number = cursor.getInt(numberColumn);
                        String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                        String hymnal = cursor.isNull(hymnalColumn) ? null : cursor.getString(hymnalColumn);
                        Date dateTime = DateConverter.toDate(cursor.isNull(dateTimeColumn) ? null : cursor.getString(dateTimeColumn));
                        hymnEntry = new BookEntry(id, index, number, title, hymnal, dateTime);
                    } else {
                        hymnEntry = null;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                // "true" when a row with this id exists
                list.add(hymnEntry != null ? "true" : "false");

                // The result holds two lists: first the single flag string, then the hymn matches,
                // e.g. [["true"], [matches...]].
                List list2 = new ArrayList();
                list2.add(list);
                List list3 = new ArrayList();
                String string2 = this.fileName;
                String string3 = this.filter;
                InputStream is = null;
                try {
                    XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
                    AssetManager am = MyApplication.instance.getAssets();
                    is = am.open(string2);
                    // Namespace processing is off, and the null encoding lets the parser detect
                    // the encoding from the stream. nextTag moves to the root element before the
                    // search starts.
                    xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                    xmlPullParser.setInput(is, null);
                    xmlPullParser.nextTag();
                    HymnSearcher.search(xmlPullParser, list3, string3);
                } catch (Exception e) {
                    // a failed read leaves the results gathered so far
                } finally {
                    try {
                        is.close();
                    } catch (Exception e) {
                        // the stream was not opened or could not be closed
                    }
                }
                list2.add(list3);
                return list2;
            case 0:
                String bookName = this.fileName;
                String verseString = this.filter;
                InputStream inputStream = null;
                List chaptersForChosenBook = new ArrayList();
                List booksWithSearchResult = new ArrayList();
                try {
                    XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
                    AssetManager am = MyApplication.instance.getAssets();
                    inputStream = am.open(bookName);
                    xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                    xmlPullParser.setInput(inputStream, null);
                    xmlPullParser.nextTag();

                    BibleReader.searchForVerses(bookName, verseString, (ArrayList) chaptersForChosenBook, xmlPullParser);
                } catch (Exception e) {
                    // a failed read leaves the results gathered so far
                } finally {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        // the stream was not opened or could not be closed
                    }
                }

                // The first entry carries the whole flat chapter list, and the entries after it
                // group the chapters by book.
                List searchResults = new ArrayList();
                SearchResult searchResult = new SearchResult();
                searchResult.books = chaptersForChosenBook;
                searchResults.add(searchResult);

                // Only adjacent chapters of one book are merged. Books A, A, B, A give groups A
                // (2), B (1) and A (1) after the combined entry. An empty search returns just the
                // combined entry.
                for (int j = 0; j < chaptersForChosenBook.size(); ++j) {
                    BookInfo chapter = (BookInfo) chaptersForChosenBook.get(j);
                    // j == 0 always opens a new group, because the last entry at that point is the
                    // combined one, whose bookName this code never sets.
                    if (j == 0) {
                        SearchResult searchResult2 = new SearchResult();
                        searchResult2.bookName = chapter.book;
                        searchResult2.books.add(chapter);
                        searchResults.add(searchResult2);
                    } else {
                        if (((SearchResult) searchResults.get(searchResults.size() - 1)).bookName.equals(chapter.book)) {
                            // another chapter of the same book joins the last result
                            ((SearchResult) searchResults.get(searchResults.size() - 1)).books.add(chapter);
                        } else {
                            SearchResult searchResult2 = new SearchResult();
                            searchResult2.bookName = chapter.book;
                            searchResult2.books.add(chapter);
                            searchResults.add(searchResult2);
                        }
                    }
                }

                return searchResults;
        }
    }

}
