package app.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.webkit.WebSettings;

import android.util.Log;
/* Left out of the build: imports of the ads and analytics internals that the left-out kinds below
   use (README).
import adtools.AdSupport;
import app.prefs.AdUtils;

import analytics.AnalyticsService;
import analytics.AppInfo;
import analytics.ConsentState;
import analytics.ConsentType;
import analytics.DataStore;
import analytics.ServiceTask;

import checks.Require;

import com.google.android.gms.internal.ads.jr;
import com.google.android.gms.internal.ads.le;
import com.google.android.gms.internal.ads.pe;

import config.Settings;
*/

import converters.DateConverter;

import app.model.Book;
import app.model.BookEntry;
import models.Bookmark;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

/* Left out of the build: imports of the ads and analytics internals that the left-out kinds below
   use (README).
import signals.ClickSignalsBridge;
import signals.SignalsCollector;
*/

/**
 * Callable dispatched on kind. 0 to 2 map rows for hymns, bookmarks and Book entries, and any other
 * kind reads the user agent. source and argument are cast per kind, so a mismatched pair throws
 * ClassCastException.
 */
final public class QueryTask implements Callable {
    public final int kind;
    public final Object source;
    public final Object argument;
    @Override
    public final Object call() {
        Object result;
        switch (this.kind) {
            case 0 -> result = readRows();
            case 1 -> result = readRows();
            case 2 -> result = readRows();
            default -> {
                Context localContext = (Context)this.source;
                Context remoteContext = (Context)this.argument;
                boolean persist = false;
                SharedPreferences prefs;
                // A non-null remote context wins. persist then stays false, so a fallback value is
                // never written into the remote preferences.
                if (remoteContext != null) {
                    Log.d("Ads", "Attempting to read user agent from Google Play Services.");
                    prefs = remoteContext.getSharedPreferences("admob_user_agent", 0);
                } else {
                    Log.d("Ads", "Attempting to read user agent from local cache.");
                    prefs = localContext.getSharedPreferences("admob_user_agent", 0);
                    persist = true;
                }

                // A missing key and a stored empty value both fall through to WebSettings.
                String userAgent = prefs.getString("user_agent", "");
                if (TextUtils.isEmpty(userAgent)) {
                    Log.d("Ads", "Reading user agent from WebSettings");
                    userAgent = WebSettings.getDefaultUserAgent(localContext);
                    // Only a value read through the local cache is written back to it.
                    if (persist) {
                        prefs.edit().putString("user_agent", userAgent).apply();
                        Log.d("Ads", "Persisting user agent.");
                    }
                }

                result = userAgent;
            }
            /* Left out of the build: kinds 4-7 and default, ads and analytics internals that no
               app code reaches (README).
            case 4 -> {
                WebSettings settings = (WebSettings)this.argument;
                Context context = (Context)this.source;
                AdSupport support = AdUtils.support;
                settings.setDatabasePath(context.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
                settings.setDatabaseEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setDisplayZoomControls(false);
                settings.setBuiltInZoomControls(true);
                settings.setSupportZoom(true);
                // Text zoom is fixed at 100 only when this flag reads true; otherwise the WebView
                // default stays.
                le flag = pe.z0;
                if ((Boolean)Settings.instance.flags.read(flag)) {
                    settings.setTextZoom(100);
                }

                settings.setAllowContentAccess(false);
                result = true;
            }
            case 5 -> {
                result = ((ClickSignalsBridge)this.argument).getClickSignals((String)this.source);
            }
            case 6 -> {
                SignalsCollector collector = (SignalsCollector)this.argument;
                jr request = (jr)this.source;
                result = collector.collect(collector.state, request.v, request.w, request.x, request.y);
            }
            case 7 -> {
                ServiceTask task = (ServiceTask)this.source;
                // Runs in order: prepare the service, check the store's initialization, then query
                // it.
                task.service.prepare();
                DataStore store = task.service.store;
                AnalyticsService.ensureInitialized(store);
                result = store.query((String)this.argument);
            }
            default -> {
                AnalyticsService service = (AnalyticsService)this.source;
                AppInfo appInfo = (AppInfo)this.argument;
                String appId = appInfo.appId;
                // appId must be non-empty before consent is looked up.
                Require.notEmpty(appId);
                ConsentState consent = service.consentFor(appId);
                ConsentType storage = ConsentType.ANALYTICS_STORAGE;
                String instanceId;
                // Both the stored consent for the app and the consent string on appInfo must allow
                // analytics storage. Either refusal returns null instead of throwing.
                if (consent.allows(storage) && ConsentState.parse(appInfo.consent).allows(storage)) {
                    instanceId = service.recordFor(appInfo).appInstanceId();
                } else {
                    service.logger().notices.log("Analytics storage consent denied. Returning null app instance id");
                    instanceId = null;
                }
                result = instanceId;
            }
            */
        }

        return result;
    }

    /**
     * Columns are located by name, so their order in the query does not matter. Text and date
     * columns map SQL NULL to null, while int columns are read without a null check.
     */
    public final ArrayList readRows() {
        switch (this.kind) {
            case 0 -> {
                Cursor cursor = DBUtil.query((RoomDatabase)((SavedVersesDao)this.source).database, (RoomSQLiteQuery)this.argument, false);

                ArrayList rows;
                try {
                    int idx = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int indiceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "indice");
                    int numeroIdx = CursorUtil.getColumnIndexOrThrow(cursor, "numero");
                    int tituloIdx = CursorUtil.getColumnIndexOrThrow(cursor, "titulo");
                    int hinarioIdx = CursorUtil.getColumnIndexOrThrow(cursor, "hinario");
                    int dataHoraIdx = CursorUtil.getColumnIndexOrThrow(cursor, "dataHora");
                    // Sized to the row count. The finally block closes the cursor even if mapping
                    // a row throws.
                    rows = new ArrayList(cursor.getCount());

                    while(cursor.moveToNext()) {
                        String id = cursor.isNull(idx) ? null : cursor.getString(idx);
                        int indice = cursor.getInt(indiceIdx);
                        int numero = cursor.getInt(numeroIdx);
                        String titulo = cursor.isNull(tituloIdx) ? null : cursor.getString(tituloIdx);
                        String hinario = cursor.isNull(hinarioIdx) ? null : cursor.getString(hinarioIdx);
                        // A null column reaches DateConverter as null, not as an empty string.
                        Date dataHora = DateConverter.toDate(cursor.isNull(dataHoraIdx) ? null : cursor.getString(dataHoraIdx));
                        rows.add(new BookEntry(id, indice, numero, titulo, hinario, dataHora));
                    }
                } finally {
                    cursor.close();
                }

                return rows;
            }
            case 1 -> {
                Cursor cursor = DBUtil.query((RoomDatabase)((BookmarkDao)this.source).database, (RoomSQLiteQuery)this.argument, false);

                ArrayList rows;
                try {
                    int nomeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "nome");
                    int livroIdx = CursorUtil.getColumnIndexOrThrow(cursor, "livro");
                    int numeroLivroIdx = CursorUtil.getColumnIndexOrThrow(cursor, "numeroLivro");
                    int capituloIdx = CursorUtil.getColumnIndexOrThrow(cursor, "capitulo");
                    int versiculoIdx = CursorUtil.getColumnIndexOrThrow(cursor, "versiculo");
                    int bibliaIdx = CursorUtil.getColumnIndexOrThrow(cursor, "biblia");
                    int dataHoraIdx = CursorUtil.getColumnIndexOrThrow(cursor, "dataHora");
                    int descricaoIdx = CursorUtil.getColumnIndexOrThrow(cursor, "descricao");
                    int corIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cor");
                    int flagIdx = CursorUtil.getColumnIndexOrThrow(cursor, "flag");
                    int ordemIdx = CursorUtil.getColumnIndexOrThrow(cursor, "ordemExibicao");
                    rows = new ArrayList(cursor.getCount());

                    while(cursor.moveToNext()) {
                        String nome = cursor.isNull(nomeIdx) ? null : cursor.getString(nomeIdx);
                        String livro = cursor.isNull(livroIdx) ? null : cursor.getString(livroIdx);
                        int numeroLivro = cursor.getInt(numeroLivroIdx);
                        int capitulo = cursor.getInt(capituloIdx);
                        int versiculo = cursor.getInt(versiculoIdx);
                        String biblia = cursor.isNull(bibliaIdx) ? null : cursor.getString(bibliaIdx);
                        Date dataHora = DateConverter.toDate(cursor.isNull(dataHoraIdx) ? null : cursor.getString(dataHoraIdx));
                        String descricao = cursor.isNull(descricaoIdx) ? null : cursor.getString(descricaoIdx);
                        String cor = cursor.isNull(corIdx) ? null : cursor.getString(corIdx);
                        String flag = cursor.isNull(flagIdx) ? null : cursor.getString(flagIdx);
                        int ordem = cursor.getInt(ordemIdx);
                        rows.add(new Bookmark(nome, livro, numeroLivro, capitulo, versiculo, biblia, dataHora, descricao, cor, flag, ordem));
                    }
                } finally {
                    cursor.close();
                }

                return rows;
            }
            default -> {
                // Reached for every kind other than 0 and 1, and call only routes kind 2 here.
                Cursor cursor = DBUtil.query((RoomDatabase)((ChaptersDao)this.source).database, (RoomSQLiteQuery)this.argument, false);

                ArrayList rows;
                try {
                    int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int dataHoraIdx = CursorUtil.getColumnIndexOrThrow(cursor, "dataHora");
                    int textoIdx = CursorUtil.getColumnIndexOrThrow(cursor, "texto");
                    int livroIdx = CursorUtil.getColumnIndexOrThrow(cursor, "livro");
                    int numeroLivroIdx = CursorUtil.getColumnIndexOrThrow(cursor, "numeroLivro");
                    int capituloIdx = CursorUtil.getColumnIndexOrThrow(cursor, "capitulo");
                    int versiculoIdx = CursorUtil.getColumnIndexOrThrow(cursor, "versiculo");
                    int bibliaIdx = CursorUtil.getColumnIndexOrThrow(cursor, "biblia");
                    rows = new ArrayList(cursor.getCount());

                    while(cursor.moveToNext()) {
                        Date dataHora = DateConverter.toDate(cursor.isNull(dataHoraIdx) ? null : cursor.getString(dataHoraIdx));
                        String texto = cursor.isNull(textoIdx) ? null : cursor.getString(textoIdx);
                        String livro = cursor.isNull(livroIdx) ? null : cursor.getString(livroIdx);
                        int numeroLivro = cursor.getInt(numeroLivroIdx);
                        int capitulo = cursor.getInt(capituloIdx);
                        int versiculo = cursor.getInt(versiculoIdx);
                        String biblia = cursor.isNull(bibliaIdx) ? null : cursor.getString(bibliaIdx);
                        Book book = new Book(dataHora, texto, livro, numeroLivro, capitulo, versiculo, biblia);
                        // id is set after construction. SQL NULL stays null instead of becoming
                        // 0L.
                        book.id = cursor.isNull(id) ? null : Long.valueOf(cursor.getLong(id));
                        rows.add(book);
                    }
                } finally {
                    cursor.close();
                }

                return rows;
            }
        }
    }

    /**
     * Same state as the constructor below; only the parameter order differs.
     */
    public QueryTask(Object argument, Object source, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.source = source;
    }

    public QueryTask(Object source, int kind, Object argument) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }

    /**
     * For kinds 0 to 2 the argument RoomSQLiteQuery is released when this task is collected. Other
     * kinds only run Object.finalize.
     */
    @Override
    public final void finalize() throws Throwable {
        RoomSQLiteQuery query;
        switch (this.kind) {
            case 0 -> query = (RoomSQLiteQuery)this.argument;
            case 1 -> query = (RoomSQLiteQuery)this.argument;
            case 2 -> query = (RoomSQLiteQuery)this.argument;
            default -> {
                super.finalize();
                return;
            }
        }

        query.release();
    }
}
