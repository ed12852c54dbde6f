/*
 * Loads one chapter's data off the main thread as a Callable for Completable.fromCallable, storing
 * results on the fragment and its view model instead of returning them. It first looks for a
 * Capitulos_Table row keyed "book:chapter" to set chapterRead, then reads this chapter's rows from
 * Versiculos_Salvos_Table into BookInfo objects, then reads subtitle entries from the
 * subtitulos.xml asset. It then numbers each verse text from BibleReader, inserts the subtitles
 * among them and reads one extra verse list per entry of the fifth argument. Exceptions from every
 * step except the XML read propagate unchecked to the subscriber's error path.
 */
package app.verses;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import bible.BibleReader;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.bumptech.glide.d_2;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.firebase.messaging.FirebaseMessaging;
import converters.DateConverter;
import app.persistence.ModuleProvider;
import app.persistence.ComponentContainer;
/* Left out of the build: imports of the FCM internals that the left-out branch below uses
   (README).
import database.RpcClient;
import device.DeviceMetadata;
*/
import app.util.AppUtils;
/* Left out of the build: imports of the FCM internals that the left-out branch below uses
   (README).
import messaging.SubscriptionManager;
import messaging.SubscriptionStore;
*/
import app.model.BookInfo;
import app.model.Chapter;
import support.DaoHolder;
import viewmodels.ChapterViewModel;

import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Runs a background job chosen by kind. The five fields are untyped and cast per kind.
 * Kind 0 loads a chapter into a ChapterFragment and its view model and returns null.
 */
public final class ChapterLoadTask implements Callable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * The switch in call() has only a default branch, so every kind value runs the chapter load.
     */
    public final int kind;

    public ChapterLoadTask(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * The cast to the type parameter is erased at runtime, so any Throwable, checked or not, is
     * rethrown unchanged while call() declares no checked exception; the return type only lets
     * callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final Object call() {
        try {
            switch (this.kind) {
                default: {
                    // ChapterFragment fills these slots with the fragment, book name, chapter
                    // number, its title and its highlights list, in that order.
                    ChapterFragment chapterFragment = (ChapterFragment) this.first;
                    String bookName = (String) this.second;
                    String chapterNumber = (String) this.third;
                    String version = (String) this.fourth;
                    ArrayList versions = (ArrayList) this.fifth;
                    int defaultId = ChapterFragment.DEFAULT_ID;
                    // getClass() on a null reference throws NullPointerException, so a missing
                    // fragment fails here before any query runs.
                    chapterFragment.getClass();
                    DaoHolder daoProvider = new DaoHolder(23);
                    // For example book "Genesis" and chapter "3" give the id "Genesis:3".
                    String chapterId = bookName + ":" + chapterNumber;
                    ModuleProvider chapterDao = (ModuleProvider) daoProvider.dao;
                    chapterDao.getClass();
                    // acquire takes a pooled statement sized for one argument; release in the
                    // finally below returns it to the pool.
                    RoomSQLiteQuery chapterQuery = RoomSQLiteQuery.acquire("SELECT * FROM Capitulos_Table WHERE id = ?", 1);
                    if (chapterId == null) {
                        chapterQuery.bindNull(1);
                    } else {
                        chapterQuery.bindString(1, chapterId);
                    }
                    ((RoomDatabase) chapterDao.database).assertNotMainThread();
                    // The assertNotMainThread call just before throws if this runs on the main
                    // thread, which is why ChapterFragment subscribes on Schedulers.io().
                    Cursor chapterCursor = DBUtil.query((RoomDatabase) chapterDao.database, chapterQuery, false);
                    Chapter chapter = null;
                    try {
                        // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks
                        // a column, and the finally still closes the cursor.
                        int idColumn = CursorUtil.getColumnIndexOrThrow(chapterCursor, "id");
                        int bookColumn = CursorUtil.getColumnIndexOrThrow(chapterCursor, "livro");
                        int bookNumberColumn = CursorUtil.getColumnIndexOrThrow(chapterCursor, "numeroLivro");
                        int chapterColumn = CursorUtil.getColumnIndexOrThrow(chapterCursor, "capitulo");
                        int dateColumn = CursorUtil.getColumnIndexOrThrow(chapterCursor, "dataHora");
                        // Only the first row is read; with no row, chapter stays null.
                        if (chapterCursor.moveToFirst()) {
                            String id = chapterCursor.isNull(idColumn) ? null : chapterCursor.getString(idColumn);
                            String book = chapterCursor.isNull(bookColumn) ? null : chapterCursor.getString(bookColumn);
                            int bookNumberValue = chapterCursor.getInt(bookNumberColumn);
                            int chapterValue = chapterCursor.getInt(chapterColumn);
                            Date date = DateConverter.toDate(chapterCursor.isNull(dateColumn) ? null : chapterCursor.getString(dateColumn));
                            chapter = new Chapter(id, book, bookNumberValue, chapterValue, date);
                        }
                    } finally {
                        chapterCursor.close();
                        chapterQuery.release();
                    }
                    // True exactly when a matching chapter row was found.
                    chapterFragment.viewModel.chapterRead = chapter != null;
                    DaoHolder daoHolder = new DaoHolder(22);
                    ChapterViewModel chapterViewModel = chapterFragment.viewModel;
                    int bookNumber = AppUtils.getBookNumber(bookName);
                    ComponentContainer componentContainer = (ComponentContainer) daoHolder.dao;
                    // A chapter number that is not a decimal integer throws NumberFormatException
                    // here, ending the task with an error.
                    int chapterIndex = Integer.parseInt(chapterNumber);
                    componentContainer.getClass();
                    // Saved verses are matched by book number and chapter number, not by the
                    // "book:chapter" id used above.
                    RoomSQLiteQuery versesQuery = RoomSQLiteQuery.acquire("SELECT * FROM Versiculos_Salvos_Table WHERE numeroLivro = ? AND capitulo = ?", 2);
                    versesQuery.bindLong(1, bookNumber);
                    versesQuery.bindLong(2, chapterIndex);
                    ((RoomDatabase) componentContainer.database).assertNotMainThread();
                    Cursor versesCursor = DBUtil.query((RoomDatabase) componentContainer.database, versesQuery, false);
                    ArrayList savedVerses;
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(versesCursor, "id");
                        int textColumn = CursorUtil.getColumnIndexOrThrow(versesCursor, "texto");
                        int bookColumn = CursorUtil.getColumnIndexOrThrow(versesCursor, "livro");
                        int bookNumberColumn = CursorUtil.getColumnIndexOrThrow(versesCursor, "numeroLivro");
                        int chapterColumn = CursorUtil.getColumnIndexOrThrow(versesCursor, "capitulo");
                        int verseColumn = CursorUtil.getColumnIndexOrThrow(versesCursor, "versiculo");
                        int bibleColumn = CursorUtil.getColumnIndexOrThrow(versesCursor, "biblia");
                        int colorColumn = CursorUtil.getColumnIndexOrThrow(versesCursor, "cor");
                        int noteColumn = CursorUtil.getColumnIndexOrThrow(versesCursor, "nota");
                        int dateColumn = CursorUtil.getColumnIndexOrThrow(versesCursor, "dataHora");
                        int folderColumn = CursorUtil.getColumnIndexOrThrow(versesCursor, "pasta");
                        // The list is sized to the row count, so zero rows give an empty list,
                        // never null.
                        savedVerses = new ArrayList(versesCursor.getCount());
                        while (versesCursor.moveToNext()) {
                            String id = versesCursor.isNull(idColumn) ? null : versesCursor.getString(idColumn);
                            String text = versesCursor.isNull(textColumn) ? null : versesCursor.getString(textColumn);
                            String book = versesCursor.isNull(bookColumn) ? null : versesCursor.getString(bookColumn);
                            int bookNumberValue = versesCursor.getInt(bookNumberColumn);
                            int chapterValue = versesCursor.getInt(chapterColumn);
                            int verseValue = versesCursor.getInt(verseColumn);
                            String bible = versesCursor.isNull(bibleColumn) ? null : versesCursor.getString(bibleColumn);
                            String color = versesCursor.isNull(colorColumn) ? null : versesCursor.getString(colorColumn);
                            String note = versesCursor.isNull(noteColumn) ? null : versesCursor.getString(noteColumn);
                            Date date = DateConverter.toDate(versesCursor.isNull(dateColumn) ? null : versesCursor.getString(dateColumn));
                            String folder = versesCursor.isNull(folderColumn) ? null : versesCursor.getString(folderColumn);
                            // One BookInfo per row, with text columns that are SQL NULL passed on
                            // as null.
                            savedVerses.add(new BookInfo(id, text, book, bookNumberValue, chapterValue, verseValue, bible, color, note, date, folder));
                        }
                    } finally {
                        versesCursor.close();
                        versesQuery.release();
                    }
                    // Set before the XML and text steps, so the view model keeps it even if a
                    // later step throws.
                    chapterViewModel.savedVerses = savedVerses;
                    ArrayList subtitles = new ArrayList();
                    // Every failure from here to the catch below, including a missing asset, is
                    // swallowed, so the chapter still loads with whatever the subtitles list holds
                    // at that point.
                    try {
                        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                        InputStream stream = MyApplication.instance.getAssets().open("subtitulos.xml");
                        try {
                            // With namespace processing off, nextTag moves to the first start tag
                            // before the parser is handed on with the book, chapter and subtitles
                            // list.
                            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                            parser.setInput(stream, (String) null);
                            parser.nextTag();
                            d_2.H(bookName, chapterNumber, subtitles, parser);
                            if (stream != null) {
                                stream.close();
                            }
                        } catch (Throwable th) {
                            // The stream is closed on the error path too, then the Throwable is
                            // rethrown to the outer catch.
                            if (stream != null) {
                                stream.close();
                            }
                            throw th;
                        }
                    } catch (Exception ignored) {
                    }
                    chapterFragment.subtitles = subtitles;
                    BibleReader bibleReader = new BibleReader();
                    // These writes happen on the IO thread; the main-thread observer sees them
                    // only after the Completable finishes.
                    chapterFragment.verseTexts = bibleReader.readVerses(version, bookName, chapterNumber);
                    // Prefix each verse with its number: "v#<number>#<text>"
                    for (int index = 0; index < chapterFragment.verseTexts.size(); index++) {
                        ArrayList verseTexts = chapterFragment.verseTexts;
                        verseTexts.set(index, "v#" + (index + 1) + "#" + ((String) chapterFragment.verseTexts.get(index)));
                    }
                    // Insert each subtitle before the verse whose number it carries
                    for (int index = chapterFragment.subtitles.size() - 1; index >= 0; index--) {
                        chapterFragment.verseTexts.add(Integer.parseInt(((String) chapterFragment.subtitles.get(index)).split("#")[1]) - 1, (String) chapterFragment.subtitles.get(index));
                    }
                    ArrayList parallelVerses = null;
                    // Each entry of the fifth argument is read as a version name, giving one verse
                    // list per entry in the same order; these lists get no numbering or subtitles.
                    if (versions != null && versions.size() > 0) {
                        parallelVerses = new ArrayList();
                        for (int index = 0; index < versions.size(); index++) {
                            parallelVerses.add(bibleReader.readVerses((String) versions.get(index), bookName, chapterNumber));
                        }
                    }
                    ChapterViewModel resultViewModel = chapterFragment.viewModel;
                    // With a null or empty fifth argument the view model still gets an empty list,
                    // which ChapterFragment's reuse check requires to be non-null.
                    if (parallelVerses == null) {
                        resultViewModel.getClass();
                        parallelVerses = new ArrayList();
                    }
                    resultViewModel.parallelVerses = parallelVerses;
                    // fromCallable ignores the returned value; results travel only through the
                    // fragment and view-model fields.
                    return null;
                }
                /* Left out of the build: the default branch, FCM's
                   TopicsSubscriber.createInstance, which no app code reaches (README).
                default: {
                    SubscriptionStore store = null;
                    Context context = (Context) this.first;
                    ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.second;
                    FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.third;
                    DeviceMetadata deviceMetadata = (DeviceMetadata) this.fourth;
                    RpcClient rpcClient = (RpcClient) this.fifth;
                    int defaultId = SubscriptionManager.DEFAULT_ID;
                    // Locking on the class keeps concurrent calls from creating and initialising
                    // two stores.
                    synchronized (SubscriptionStore.class) {
                        Reference reference = SubscriptionStore.instanceRef;
                        if (reference != null) {
                            store = (SubscriptionStore) reference.get();
                        }
                        // The store is held only weakly. Once it has been collected, a new one is
                        // created and init() runs again.
                        if (store == null) {
                            // Mode 0 is Context.MODE_PRIVATE.
                            SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                            store = new SubscriptionStore(sharedPreferences, scheduledExecutorService);
                            store.init();
                            SubscriptionStore.instanceRef = new WeakReference(store);
                        }
                    }
                    return new SubscriptionManager(firebaseMessaging, deviceMetadata, store, rpcClient, context, scheduledExecutorService);
                }
                */
            }
        } catch (Throwable th) {
            // Rethrown unchecked from call(), the Throwable reaches Completable.fromCallable,
            // which passes it to the observer's error path.
            throw sneakyThrow(th);
        }
    }
}
