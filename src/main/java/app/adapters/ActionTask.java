package app.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.callbacks.DialogCallback;
import app.core.MultiRoleTask;
import app.dialog.FolderDialogFragment;
import app.dialog.MarkerDialogFragment;
import app.dialog.NoteDialog;
import app.viewmodels.HymnBookViewModel;
import app.model.BookEntry;
import app.model.BookInfo;
import models.Bookmark;
import models.FolderEntity;
import app.util.AppUtils;
import app.verses.BibleBooksFragment;
import app.verses.DispatchHandler;
import app.verses.HymnBookFragment;
import app.verses.LyricsFragment;
import app.verses.ReadingFragment;
import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.material.tabs.TabLayout;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.functions.Action;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object that carries three untyped slots (owner, payload, context) and a mode. Each callback
 * method casts those slots to different types, so the constructor arguments must match the types
 * the chosen method and mode expect. b() handles modes 6, 7 and 8, and any other mode persists an
 * event. onMenuItemClick() handles modes 0, 1 and 2, and any other mode falls to its default
 * branch. e() and run() ignore mode.
 */
public final class ActionTask implements PopupMenu.OnMenuItemClickListener, Action {
    public final int mode;
    public final Object owner;
    public final Object payload;
    public final Object context;

    public ActionTask(Object owner, Object payload, Object context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.context = context;
    }

    /**
     * The argument is a SQLiteDatabase in mode 6 and the default mode, and a Cursor in modes 7 and
     * 8. Every Throwable is rethrown unchecked through sneakyThrow, so checked SQL exceptions
     * reach the caller unwrapped.
     */
    /* Left out of the build: Firebase datatransport's SQLiteEventStore internals (b() and e()),
       which no app code calls (README).
    @Override
    public final Object b(Object obj) {
        
            try {
                i4.c_2 reason;
                f4.l_2 eventPayload;
                switch (this.mode) {

                    case 6: {

                        l4.k_2 store = (l4.k_2) owner;
                        String statementSql = (String) payload;
                        String querySql = (String) context;
                        SQLiteDatabase database = (SQLiteDatabase) obj;
                        c4.b_2 defaultEncoding = l4.k_2.A;

                        store.getClass();
                        // The statement runs before the query, so the query sees its effect.
                        database
                                .compileStatement(statementSql)
                                .execute();

                        l4.k_2.a0(database
                                .rawQuery(querySql, null), new l4.g_2(store, 2));
                        // This deletion runs after the query, so rows that have just reached 16
                        // attempts are still seen by the query. Events are inserted with
                        // num_attempts 0, so an event is dropped here once its attempt count
                        // reaches 16.
                        database
                                .compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                        return null;
                    }

                    case 7: {

                        // Loading persisted events for destination

                        l4.k_2 logStorage = (l4.k_2) owner;
                        List<l4.b_2> list = (List<l4.b_2>) payload;
                        f4.i_2 transportContext = (f4.i_2) context;
                        Cursor cursor = (Cursor) obj;
                        c4.b_2 defaultEncoding = l4.k_2.A;

                        logStorage.getClass();
                        // Expected columns: 0 id, 1 name, 2 and 3 longs, 4 encoding, 5 inline
                        // payload blob, 6 nullable code, 7 inline flag where nonzero means inline.
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(0);
                            boolean isInline = cursor.getInt(7) != 0;
                            r3.g_2 builder = new r3.g_2(3);

                            builder.f = new HashMap<>();
                            builder.m(cursor.getString(1));
                            builder.d = (cursor.getLong(2));
                            builder.e = (cursor.getLong(3));
                            if (isInline) {
                                String encoding = cursor.getString(4);

                                // A NULL encoding falls back to l4.k_2.A.
                                eventPayload =
                                        new f4.l_2(
                                                encoding == null ? l4.k_2.A : new c4.b_2(encoding),
                                                cursor.getBlob(5));
                            } else {
                                String encoding = cursor.getString(4);

                                // A non-inline payload is rebuilt from its event_payloads rows,
                                // read in sequence_num order. The default branch writes those rows
                                // numbered 1 to n.
                                eventPayload =
                                        new f4.l_2(
                                                encoding == null ? l4.k_2.A : new c4.b_2(encoding),
                                                (byte[])
                                                        l4.k_2.a0(
                                                                logStorage
                                                                        .a()
                                                                        .query(
                                                                                "event_payloads",
                                                                                new String[] {"bytes"},
                                                                                "event_id = ?",
                                                                                new String[] {String.valueOf(id)},
                                                                                null,
                                                                                null,
                                                                                "sequence_num"),
                                                                new DispatchHandler(11)));
                            }
                            builder.k(eventPayload);

                            // A NULL code leaves builder.b unset rather than writing 0.
                            if (!cursor.isNull(6)) {
                                builder.b =(cursor.getInt(6));
                            }
                            f4.h_2 event = builder.c();

                            list.add(new l4.b_2(id, transportContext, event));
                        }

                        return null;
                    }

                    case 8: {

                        // Counting recent dropped events with reasons

                        l4.k_2 l = ((l4.k_2) owner);
                        Map<String, List<i4.d_2>> map=(Map<String, List<i4.d_2>>) payload;
                        k2.h_2 m=(k2.h_2) context;
                        Cursor cursor = ((Cursor) obj);
                        c4.b_2 defaultEncoding = l4.k_2.A;

                        l.getClass();
                        while (cursor.moveToNext()) {
                            String backendName = cursor.getString(0);
                            int code = cursor.getInt(1);
                            // Codes 1 to 6 map to named reasons. Code 0 maps to REASON_UNKNOWN
                            // silently, and any other code also maps to REASON_UNKNOWN but is
                            // logged first.
                            reason = i4.c_2.REASON_UNKNOWN;
                            if (code != 0) {
                                if (code == 1) {
                                    reason = i4.c_2.MESSAGE_TOO_OLD;
                                } else if (code == 2) {
                                    reason = i4.c_2.CACHE_FULL;
                                } else if (code == 3) {
                                    reason = i4.c_2.PAYLOAD_TOO_BIG;
                                } else if (code == 4) {
                                    reason = i4.c_2.MAX_RETRIES_REACHED;
                                } else if (code == 5) {
                                    reason = i4.c_2.INVALID_PAYLOD;
                                } else if (code == 6) {
                                    reason = i4.c_2.SERVER_ERROR;
                                } else {
                                    x8.d_2.e(code, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                                }
                            }
                            long count = cursor.getLong(2);

                            // Counts are grouped per backend name, and a name's list is created on
                            // its first row. The map is not cleared first, so entries it already
                            // holds are reported too.
                            if (!map.containsKey(backendName)) {
                                map.put(backendName, new ArrayList<>());
                            }
                            List<i4.d_2> droppedCounts = map.get(backendName);
                            droppedCounts.add(new i4.d_2(count, reason));
                        }

                        // One i4.e_2 per backend, each holding a read-only view of that backend's
                        // counts.
                        for (Map.Entry<String, List<i4.d_2>> info : map.entrySet()) {
                            int sourceMetricsKind = i4.e_2.c;
                            wa.f_2 sourceBuilder = new wa.f_2(18);
                            sourceBuilder.w = info.getKey();
                            sourceBuilder.x = info.getValue();
                            i4.e_2 sourceMetrics =
                                    new i4.e_2(
                                            (String) sourceBuilder.w, Collections.unmodifiableList((List) sourceBuilder.x));
                            ((List)m.w).add(sourceMetrics);
                        }

                        long timeSinceRequest = ((n4.b_2) l.w).a();

                        m.v =
                                ((i4.g_2) l.C(
                                        new l4.h_2(
                                                0,
                                                timeSinceRequest)));

                        int globalMetricsKind = i4.b_2.b;
                        n2.f_2 storageBuilder = new n2.f_2(29);

                        // Despite its name, this holds the database page count.
                        long remainingPayload = l.a().compileStatement("PRAGMA page_count").simpleQueryForLong();

                        // Database size in bytes is page_size times page_count, for example 4096 ×
                        // 250 = 1,024,000.
                        long limit = l.a().compileStatement("PRAGMA page_size").simpleQueryForLong() * remainingPayload;
                        long eventsRemaining = l4.a_2.f_3.a;

                        storageBuilder.w = new i4.f_2(limit, eventsRemaining);
                        m.x = new i4.b_2((i4.f_2) storageBuilder.w);

                        m.y= (String) l.z.c();

                        return new
                                i4.a_2(
                                (i4.g_2) m.v,
                                        Collections.unmodifiableList((List)m.w), (i4.b_2) m.x, (String) m.y);
                    }

                    default: {

                        // Persisting an event

                        l4.k_2 aThis = (l4.k_2) this.owner;
                        f4.h_2 take = (f4.h_2) this.payload;
                        f4.i_2 transportContext = (f4.i_2) this.context;
                        SQLiteDatabase db = ((SQLiteDatabase) obj);
                        c4.b_2 defaultEncoding = l4.k_2.A;

                        boolean fitsInline;
                        // Current database file size in bytes, read through aThis.a() rather than
                        // the db argument.
                        long l2 = (aThis.a().compileStatement("PRAGMA page_count").simpleQueryForLong()
                                * aThis.a().compileStatement("PRAGMA page_size")
                                .simpleQueryForLong());

                        reason = i4.c_2.CACHE_FULL;
                        Object result;

                        // Once the size reaches aThis.y.a, nothing is written. Instead one
                        // CACHE_FULL drop is recorded for the event's name, and -1 is returned in
                        // place of a row id.
                        if (l2 >= aThis.y.a) {
                            String str = take.a;

                            aThis.C(new k4.j_2(1L, str, reason));
                            result = -1L;
                        } else {
                            // The transport context row is reused when it exists and inserted only
                            // when missing, so every event points at a single context row.
                            Long tRecord = l4.k_2.t(db, transportContext);

                            if (tRecord == null) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("backend_name", transportContext.a);
                                contentValues.put("priority", Integer.valueOf(o4.a_2.a(transportContext.c)));
                                Integer next_requestMs = 0;
                                contentValues.put("next_request_ms", next_requestMs);
                                byte[] extras = transportContext.b;

                                // Extras are stored as Base64 text using flag 0 (DEFAULT), and the
                                // column is left unset when there are none.
                                if (extras != null) {
                                    String encodeToString = Base64.encodeToString(extras, 0);

                                    contentValues.put("extras", encodeToString);
                                }

                                tRecord = db.insert("transport_contexts", null, contentValues);
                            }
                            long contextId = tRecord;

                            byte[] bytes2 = take.c.b;
                            int limit2 = bytes2.length;
                            int chunkSize = aThis.y.e;

                            // A payload exactly chunkSize bytes long still counts as inline.
                            fitsInline = limit2 <= chunkSize;

                            ContentValues eventValues = new ContentValues();

                            eventValues.put("context_id", contextId);
                            eventValues.put("transport_name", take.a);
                            eventValues.put(
                                    "timestamp_ms",
                                    take.d);
                            eventValues.put(
                                    "uptime_ms",
                                    (take.e));
                            eventValues.put("payload_encoding", take.c.a.a);
                            eventValues.put("code", take.b);
                            eventValues.put("num_attempts", 0);
                            eventValues.put("inline", Boolean.valueOf(fitsInline));
                            // Non-inline events store an empty payload here, and their bytes go to
                            // event_payloads instead.
                            eventValues.put("payload",  (fitsInline ? bytes2 : new byte[0]));

                            long id = (db.insert("events", null, eventValues));

                            if (!fitsInline) {
                                // Store the payload in chunks of at most chunkSize bytes
                                double size = bytes2.length;

                                // Example: 2500 bytes with chunkSize 1000 gives ceil(2.5) = 3
                                // chunks, covering [0,1000), [1000,2000) and [2000,2500) with
                                // sequence_num 1, 2 and 3.
                                int chunkTotal = (int) Math.ceil(size / (double) chunkSize);
                                for (int index = 1; index <= chunkTotal; index++) {
                                    byte[] batch = Arrays.copyOfRange(bytes2, (index - 1) * chunkSize, Math.min(index * chunkSize, bytes2.length));

                                    ContentValues plValues = new ContentValues();
                                    plValues.put("event_id", id);
                                    plValues.put("sequence_num", index);
                                    plValues.put("bytes", batch);
                                    db.insert("event_payloads", null, plValues);
                                }
                            }
                            // Each metadata entry becomes its own event_metadata row keyed by the
                            // new event id. Keys and values must be Strings.
                            for (Object item : Collections.unmodifiableMap(take.f).entrySet()) {
                                Map.Entry metadata = (Map.Entry) item;
                                ContentValues metadataValues = new ContentValues();
                                metadataValues.put("event_id", id);
                                metadataValues.put("name", (String) metadata.getKey());
                                metadataValues.put("value", (String) metadata.getValue());
                                db.insert("event_metadata", null, metadataValues);
                            }

                            result = id;
                        }

                        return result;
                    }
                }
                } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }
    */

    /**
     * Mode 9 is not handled by a case in b(), so it reaches the default branch there and persists
     * the event.
     */
    /* Left out of the build, continued from above.
    @Override
    public final Object e() {

        // Storing an event

        j4.b_2 adjustedPriorityForBackendState = (j4.b_2) this.owner;
        f4.i_2 backendName = (f4.i_2) this.payload;
        f4.h_2 event = (f4.h_2) this.context;
        l4.k_2 logStorage = (l4.k_2) adjustedPriorityForBackendState.d;

        logStorage.getClass();
        x8.d_2.f("SQLiteEventStore", "Storing event with priority=%s, name=%s for destination %s", backendName.c, event.a, backendName.a);
        ((Long) logStorage.C(
                new ActionTask(logStorage, event, backendName, 9))).longValue();

        adjustedPriorityForBackendState.a.b(backendName, 1);
        return null;
    }
    */

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.mode) {
            case 0: {
                FolderAdapter adapter = (FolderAdapter) this.owner;
                FolderEntity folderEntity = (FolderEntity) this.payload;
                FragmentActivity hostActivity = (MainActivity) this.context;

                adapter.getClass();
                // Each listed item id has its own action, and every other item only clears the
                // filtering flag. In all cases true is returned, so the click counts as handled.
                if (menuItem.getItemId() == R.id.popup_action_view_content) {
                    ((MainActivity) adapter.activityRef.get()).showFragmentWithParam(folderEntity.name);
                } else if (menuItem.getItemId() == R.id.popup_action_edit) {
                    FolderDialogFragment dialogFragment = new FolderDialogFragment();
                    Bundle args = new Bundle();

                    args.putString("corSelecionada", folderEntity.color);
                    args.putString("descricao", folderEntity.description);
                    args.putBoolean("isSaved", true);
                    args.putString("nomePasta", folderEntity.name);
                    args.putInt("ordemExibicao", folderEntity.displayOrder);
                    args.putBoolean("dayMode", adapter.isDarkTheme);
                    dialogFragment.setArguments(args);
                    dialogFragment.show(hostActivity.getSupportFragmentManager(), "FullScreenDialog");
                    // The listener is attached after V() has been called on the dialog.
                    dialogFragment.listener = new DialogCallback(adapter, hostActivity, folderEntity, 19);
                }
                adapter.menuOpen = false;
                return true;
            }

             case 1: {
                 HymnAdapter hymnAdapter = (HymnAdapter) this.owner;
                 View view = (View) this.payload;
                 BookEntry bookEntry = (BookEntry) this.context;

                 hymnAdapter.getClass();

                 // TRUE = Delete hymn
                 // FALSE = Save hymn
                 boolean isSaved = (Boolean) view.getTag();
                 Reference activityRef = hymnAdapter.activity;
                 // The view's Boolean tag records whether the hymn is saved. Deleting applies only
                 // to a saved hymn chosen with the delete item.
                 if (isSaved
                         && menuItem.getItemId() == R.id.popup_action_delete_hymn) {
                     new MultiRoleTask(
                             ((MainActivity) activityRef.get()).getApplication(), 21).scheduleDelete(bookEntry.id);

                     // Only the first selected hymn with the same id is removed.
                     for (int i = 0; i < hymnAdapter.selectedHymns.size(); i++) {
                         if (((BookEntry) hymnAdapter.selectedHymns.get(i)).id.equals(bookEntry.id)) {
                             hymnAdapter.selectedHymns.remove(i);
                             break;
                         }
                     }
                 } else {
                     // Any other combination except "unsaved hymn plus save item" returns early
                     // from here. It may open the lyrics, but it does not update the view model or
                     // call d().
                     if ((Boolean) view.getTag() || menuItem.getItemId() != R.id.popup_action_save_hymn) {

                         // READ HYMN
                         if (menuItem.getItemId() == R.id.popup_action_read_hymn) {
                             String title = bookEntry.hymnBookId;
                             String number = String.valueOf(bookEntry.number);
                             String temp = AppUtils.getHymnCount(bookEntry.hymnBookId);
                             LyricsFragment lyricsFragment;
                             try {
                                 lyricsFragment = new LyricsFragment();
                                 LyricsFragment.applyArguments(lyricsFragment, title, temp, number, "#9E151F");
                             } catch (Exception e) {
                                 lyricsFragment = null;
                             }
                             FragmentManager fragmentManager = ((MainActivity) activityRef.get()).getSupportFragmentManager();
                             fragmentManager.getClass();
                             FragmentTransaction transaction = fragmentManager.beginTransaction();
                             transaction.replace(R.id.flContent, lyricsFragment);
                             transaction.commit();
                         }
                         hymnAdapter.menuOpen = false;
                         return true;
                     }
                     MultiRoleTask task =
                             new MultiRoleTask(
                                     ((MainActivity) activityRef.get()).getApplication(), 21);

                     // A save stamps the current time before the hymn is stored and added to the
                     // selection.
                     bookEntry.savedAt = (new Date());
                     task.scheduleEntryTask(bookEntry);
                     hymnAdapter.selectedHymns.add(bookEntry);
                 }

                 HymnBookViewModel viewModel = ((HymnBookFragment) hymnAdapter.fragmentRef.get()).viewModel;
                 List hymns = hymnAdapter.selectedHymns;
                 // A null selection is published as an empty list, so viewModel.hymns is never set
                 // to null from here.
                 if (hymns == null) {
                     viewModel.getClass();
                     hymns = new ArrayList<>();
                 }
                 viewModel.hymns = hymns;

                 hymnAdapter.notifyDataSetChanged();
                 hymnAdapter.menuOpen = false;

                 return true;
             }

            case 2: {
                MarkerAdapter contentActivityReference = (MarkerAdapter) this.owner;
                Bookmark bookmark = (Bookmark) this.payload;
                FragmentActivity activity = (MainActivity) this.context;

                contentActivityReference.getClass();

                if (menuItem.getItemId() == R.id.popup_action_view_content) {
                    // A bookmark without a book shows R.string.marcador_vazio instead of opening
                    // anything.
                    if (bookmark.book != null) {
                        // The Bible version is set before the reading screen opens, so it shows
                        // the bookmark's version.
                        AppUtils.setBibleVersion(bookmark.version);
                        String book = bookmark.book;
                        contentActivityReference.openVerseFragment(book,

                                String.valueOf(bookmark.chapter),

                                AppUtils.getChapterCount(bookmark.book),

                                AppUtils.getBookColor(bookmark.book),

                                String.valueOf(bookmark.verse));
                    } else {
                        Context appContext = (MyApplication.appContext);
                        Toast.makeText(appContext, R.string.marcador_vazio, Toast.LENGTH_SHORT).show();
                    }

                } else if (menuItem.getItemId() == R.id.popup_action_edit) {

                    MarkerDialogFragment markerDialog = new MarkerDialogFragment();
                    Bundle args = new Bundle();

                    args.putString("corSelecionada", bookmark.color);
                    args.putString("descricao", bookmark.description);
                    args.putBoolean("isSaved", true);
                    args.putString("nome", bookmark.name);
                    args.putInt("ordemExibicao", bookmark.displayOrder);
                    args.putBoolean("dayMode", contentActivityReference.darkTheme);
                    markerDialog.setArguments(args);
                    markerDialog.show(activity.getSupportFragmentManager(), "FullScreenDialog");
                    markerDialog.listener = new DialogCallback(contentActivityReference, activity, bookmark, 20);
                }

                contentActivityReference.menuOpen = false;
                return true;
            }
            default: {
            SearchResultsAdapter2 searchResultsAdapter2 = (SearchResultsAdapter2) this.owner;
            BookInfo bookInfo = (BookInfo) this.payload;
            FragmentActivity hostActivity = (MainActivity) this.context;

                searchResultsAdapter2.getClass();
                if (menuItem.getItemId() == R.id.popup_action_read_chapter) {
                    // The version is switched before the fragment is built, so the chapter is read
                    // in the result's version.
                    AppUtils.setBibleVersion(bookInfo.version);

                    String chapter = String.valueOf(bookInfo.chapter);
                    String book = bookInfo.book;
                    String temp = AppUtils.getChapterCount(book);
                    String str2 = AppUtils.getBookColor(book);
                    String verse = String.valueOf(bookInfo.verse);
                    ReadingFragment readingFragment = null;
                    try {
                        readingFragment = ReadingFragment.newInstance(book, chapter, temp, str2, Integer.parseInt(verse));
                    } catch (Exception e) {
                        // the fragment stays null
                    }
                    FragmentManager fragmentManager = ((MainActivity) searchResultsAdapter2.activityRef.get()).getSupportFragmentManager();
                    fragmentManager.getClass();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.flContent, readingFragment);
                    transaction.commit();
                } else if (menuItem.getItemId() == R.id.popup_action_notes_and_favorites) {
                    NoteDialog noteDialog = new NoteDialog();
                    Bundle args = new Bundle();

                    args.putString("corSelecionada", bookInfo.color);
                    args.putString("nota", bookInfo.note);
                    args.putBoolean("isSaved", true);
                    args.putString("livro", bookInfo.book);
                    args.putString("capitulo", String.valueOf(bookInfo.chapter));
                    args.putString("versiculo", String.valueOf(bookInfo.verse));
                    args.putBoolean("dayMode", searchResultsAdapter2.darkTheme);
                    args.putString("nomePasta", bookInfo.folderName);

                    noteDialog.setArguments(args);
                    noteDialog.show(hostActivity.getSupportFragmentManager(), "FullScreenDialog");

                    noteDialog.listener = new DialogCallback(searchResultsAdapter2, bookInfo, hostActivity, 21);

                } else if (menuItem.getItemId() == R.id.popup_action_chapter_verse_copy) {

                    String str1 = AppUtils.getBookName(bookInfo.book);

                    // Forms the reference as "<book name> <chapter>:<verse>", for example "<name>
                    // 3:16".
                    str1 = str1 + " " +
                    bookInfo.chapter + ":" +
                    bookInfo.verse;

                    String name = MyApplication.appContext.getPackageName();

                    String temp = MyApplication.appContext.getString(R.string.app_name) + " - " +
                            MyApplication.appContext.getString(R.string.external_app_url) + name;
                    // Clipboard text has three parts: the verse text, a blank line, the reference,
                    // another blank line, then "app name - url" followed by the package name. Each
                    // blank line needs two separators.
                    String temp2 = bookInfo.text + System.getProperty("line.separator") +
                            System.getProperty("line.separator") + str1 +
                            System.getProperty("line.separator") + System.getProperty("line.separator")
                            + temp;

                    ((ClipboardManager) MyApplication.appContext.getSystemService("clipboard")).setPrimaryClip(
                            ClipData.newPlainText(MyApplication.appContext.getString(R.string.app_name), temp2));
                }
            searchResultsAdapter2.filtered = false;
            return true;
            }
        }
    }

    @Override
    public final void run() {
        // The book name must be non-null. It is compared exactly, in English and case-sensitively.
        BibleBooksFragment fragment = (BibleBooksFragment) owner;
        String bookName =
                ((String) payload);

        TabLayout tabLayout =
                ((TabLayout) context);

        int initialTab = BibleBooksFragment.INITIAL_TAB;
        fragment.getClass();

        // New Testament books select the second tab
        boolean isNewTestament = bookName.equals("Matthew") || bookName.equals("Mark") || bookName.equals("Luke")
                || bookName.equals("John") || bookName.equals("Acts") || bookName.equals("Romans")
                || bookName.equals("1 Corinthians") || bookName.equals("2 Corinthians")
                || bookName.equals("Galatians") || bookName.equals("Ephesians") || bookName.equals("Philippians")
                || bookName.equals("Colossians") || bookName.equals("1 Thessalonians")
                || bookName.equals("2 Thessalonians") || bookName.equals("1 Timothy")
                || bookName.equals("2 Timothy") || bookName.equals("Titus") || bookName.equals("Philemon")
                || bookName.equals("Hebrews") || bookName.equals("James") || bookName.equals("1 Peter")
                || bookName.equals("2 Peter") || bookName.equals("1 John") || bookName.equals("2 John")
                || bookName.equals("3 John") || bookName.equals("Jude") || bookName.equals("Revelation");

        (isNewTestament ? tabLayout.getTabAt(1) : tabLayout.getTabAt(0)).select();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
