package app.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.webkit.WebSettings;

import adtools.AdLogger;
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

import converters.DateConverter;

import entities.Book;
import entities.BookEntry;
import entities.Bookmark;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import persistence.AppDatabase;
import persistence.SimpleSqlQuery;

import signals.ClickSignalsBridge;
import signals.SignalsCollector;

/**
 * Callable dispatched on kind. 0 to 2 map rows for hymns, bookmarks and Book entries, 3 reads the
 * user agent, 4 configures WebSettings, 5 and 6 return signals, 7 queries the analytics store, and
 * any other kind returns the app instance id. source and argument are cast per kind, so a
 * mismatched pair throws ClassCastException.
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
            case 3 -> {
                Context localContext = (Context)this.source;
                Context remoteContext = (Context)this.argument;
                boolean persist = false;
                SharedPreferences prefs;
                // A non-null remote context wins. persist then stays false, so a fallback value is
                // never written into the remote preferences.
                if (remoteContext != null) {
                    AdLogger.debug("Attempting to read user agent from Google Play Services.");
                    prefs = remoteContext.getSharedPreferences("admob_user_agent", 0);
                } else {
                    AdLogger.debug("Attempting to read user agent from local cache.");
                    prefs = localContext.getSharedPreferences("admob_user_agent", 0);
                    persist = true;
                }

                // A missing key and a stored empty value both fall through to WebSettings.
                String userAgent = prefs.getString("user_agent", "");
                if (TextUtils.isEmpty(userAgent)) {
                    AdLogger.debug("Reading user agent from WebSettings");
                    userAgent = WebSettings.getDefaultUserAgent(localContext);
                    // Only a value read through the local cache is written back to it.
                    if (persist) {
                        prefs.edit().putString("user_agent", userAgent).apply();
                        AdLogger.debug("Persisting user agent.");
                    }
                }

                result = userAgent;
            }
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
                Cursor cursor = com.bumptech.glide.d_2.K((AppDatabase)((HymnDao)this.source).database, (SimpleSqlQuery)this.argument, false);

                ArrayList rows;
                try {
                    int idx = com.bumptech.glide.c_2.s(cursor, "id");
                    int indiceIdx = com.bumptech.glide.c_2.s(cursor, "indice");
                    int numeroIdx = com.bumptech.glide.c_2.s(cursor, "numero");
                    int tituloIdx = com.bumptech.glide.c_2.s(cursor, "titulo");
                    int hinarioIdx = com.bumptech.glide.c_2.s(cursor, "hinario");
                    int dataHoraIdx = com.bumptech.glide.c_2.s(cursor, "dataHora");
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
                Cursor cursor = com.bumptech.glide.d_2.K((AppDatabase)((BookmarkDao)this.source).database, (SimpleSqlQuery)this.argument, false);

                ArrayList rows;
                try {
                    int nomeIdx = com.bumptech.glide.c_2.s(cursor, "nome");
                    int livroIdx = com.bumptech.glide.c_2.s(cursor, "livro");
                    int numeroLivroIdx = com.bumptech.glide.c_2.s(cursor, "numeroLivro");
                    int capituloIdx = com.bumptech.glide.c_2.s(cursor, "capitulo");
                    int versiculoIdx = com.bumptech.glide.c_2.s(cursor, "versiculo");
                    int bibliaIdx = com.bumptech.glide.c_2.s(cursor, "biblia");
                    int dataHoraIdx = com.bumptech.glide.c_2.s(cursor, "dataHora");
                    int descricaoIdx = com.bumptech.glide.c_2.s(cursor, "descricao");
                    int corIdx = com.bumptech.glide.c_2.s(cursor, "cor");
                    int flagIdx = com.bumptech.glide.c_2.s(cursor, "flag");
                    int ordemIdx = com.bumptech.glide.c_2.s(cursor, "ordemExibicao");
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
                Cursor cursor = com.bumptech.glide.d_2.K((AppDatabase)((ReadToggleListener)this.source).database, (SimpleSqlQuery)this.argument, false);

                ArrayList rows;
                try {
                    int id = com.bumptech.glide.c_2.s(cursor, "id");
                    int dataHoraIdx = com.bumptech.glide.c_2.s(cursor, "dataHora");
                    int textoIdx = com.bumptech.glide.c_2.s(cursor, "texto");
                    int livroIdx = com.bumptech.glide.c_2.s(cursor, "livro");
                    int numeroLivroIdx = com.bumptech.glide.c_2.s(cursor, "numeroLivro");
                    int capituloIdx = com.bumptech.glide.c_2.s(cursor, "capitulo");
                    int versiculoIdx = com.bumptech.glide.c_2.s(cursor, "versiculo");
                    int bibliaIdx = com.bumptech.glide.c_2.s(cursor, "biblia");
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
     * For kinds 0 to 2 the argument SimpleSqlQuery is released when this task is collected. Other
     * kinds only run Object.finalize.
     */
    @Override
    public final void finalize() throws Throwable {
        SimpleSqlQuery query;
        switch (this.kind) {
            case 0 -> query = (SimpleSqlQuery)this.argument;
            case 1 -> query = (SimpleSqlQuery)this.argument;
            case 2 -> query = (SimpleSqlQuery)this.argument;
            default -> {
                super.finalize();
                return;
            }
        }

        query.release();
    }
}
