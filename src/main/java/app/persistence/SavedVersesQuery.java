package app.persistence;

import android.database.Cursor;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import converters.DateConverter;
import model.BookInfo;
import storage.AppDatabase;
import storage.SimpleSqlQuery;

/**
 * Runs one saved-verses query against the database of its source and maps every row to a BookInfo.
 * The kind field picks a switch branch, but every branch, including the default, does the same
 * work, so any int gives the same result.
 */
public final class SavedVersesQuery implements Callable {
    /**
     * Only selects a branch in queryVerses, call and finalize. Values outside 0 to 6 fall to the
     * default branch, which behaves like the others.
     */
    public final int kind;
    public final ComponentContainer source;
    /**
     * Held for the lifetime of this object and released only in finalize, so the same query can be
     * run by more than one call to call().
     */
    public final SimpleSqlQuery query;

    /**
     * Stores the references as given without checking them. A null source fails only when
     * queryVerses reads its database.
     */
    public SavedVersesQuery(ComponentContainer source, SimpleSqlQuery query, int kind) {
        this.kind = kind;
        this.source = source;
        this.query = query;
    }

    /**
     * Returns a new list with one BookInfo per row, in cursor order. An empty result gives an
     * empty list, never null.
     */
    public final ArrayList queryVerses() {
        switch (kind) {
            case 0: {
                ComponentContainer componentContainer = source;
                SimpleSqlQuery query = this.query;
                // The source database must be an AppDatabase, or the cast throws before any cursor
                // is opened.
                Cursor cursor = d_2.K((AppDatabase) componentContainer.database, query, false);
                try {
                    // Column positions are resolved by name once, before the loop, so the row
                    // mapping does not depend on the column order of the query's result.
                    int columnIndexOrThrow = c_2.s(cursor, "id");
                    int columnIndexOrThrow2 = c_2.s(cursor, "texto");
                    int columnIndexOrThrow3 = c_2.s(cursor, "livro");
                    int columnIndexOrThrow4 = c_2.s(cursor, "numeroLivro");
                    int columnIndexOrThrow5 = c_2.s(cursor, "capitulo");
                    int columnIndexOrThrow6 = c_2.s(cursor, "versiculo");
                    int columnIndexOrThrow7 = c_2.s(cursor, "biblia");
                    int columnIndexOrThrow8 = c_2.s(cursor, "cor");
                    int columnIndexOrThrow9 = c_2.s(cursor, "nota");
                    int columnIndexOrThrow10 = c_2.s(cursor, "dataHora");
                    int columnIndexOrThrow11 = c_2.s(cursor, "pasta");
                    // Sized to the row count so the list does not have to grow while rows are
                    // added.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Arguments follow the BookInfo constructor order: id, texto, livro,
                        // numeroLivro, capitulo, versiculo, biblia, cor, nota, dataHora, pasta.
                        // Text columns keep SQL NULL as null. numeroLivro, capitulo and versiculo
                        // are read with getInt and have no null check. dataHora is read as a
                        // string and handed to DateConverter.toDate, and a NULL value reaches
                        // toDate as null.
                        arrayList.add(new BookInfo(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7), cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8), cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9), DateConverter.toDate(cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10)), cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11)));
                    }
                    return arrayList;
                } finally {
                    // Runs whether the rows map cleanly or a lookup or constructor throws, so the
                    // cursor is closed on every path. When the loop finishes, the list returned
                    // above is already complete.
                    cursor.close();
                }
            }
            // Same steps as kind 0. A change to the column list or the BookInfo arguments has to
            // be made in every branch to keep the kinds consistent.
            case 1: {
                ComponentContainer componentContainer2 = source;
                SimpleSqlQuery query2 = this.query;
                Cursor cursor2 = d_2.K((AppDatabase) componentContainer2.database, query2, false);
                try {
                    int columnIndexOrThrow12 = c_2.s(cursor2, "id");
                    int columnIndexOrThrow13 = c_2.s(cursor2, "texto");
                    int columnIndexOrThrow14 = c_2.s(cursor2, "livro");
                    int columnIndexOrThrow15 = c_2.s(cursor2, "numeroLivro");
                    int columnIndexOrThrow16 = c_2.s(cursor2, "capitulo");
                    int columnIndexOrThrow17 = c_2.s(cursor2, "versiculo");
                    int columnIndexOrThrow18 = c_2.s(cursor2, "biblia");
                    int columnIndexOrThrow19 = c_2.s(cursor2, "cor");
                    int columnIndexOrThrow20 = c_2.s(cursor2, "nota");
                    int columnIndexOrThrow21 = c_2.s(cursor2, "dataHora");
                    int columnIndexOrThrow22 = c_2.s(cursor2, "pasta");
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        arrayList2.add(new BookInfo(cursor2.isNull(columnIndexOrThrow12) ? null : cursor2.getString(columnIndexOrThrow12), cursor2.isNull(columnIndexOrThrow13) ? null : cursor2.getString(columnIndexOrThrow13), cursor2.isNull(columnIndexOrThrow14) ? null : cursor2.getString(columnIndexOrThrow14), cursor2.getInt(columnIndexOrThrow15), cursor2.getInt(columnIndexOrThrow16), cursor2.getInt(columnIndexOrThrow17), cursor2.isNull(columnIndexOrThrow18) ? null : cursor2.getString(columnIndexOrThrow18), cursor2.isNull(columnIndexOrThrow19) ? null : cursor2.getString(columnIndexOrThrow19), cursor2.isNull(columnIndexOrThrow20) ? null : cursor2.getString(columnIndexOrThrow20), DateConverter.toDate(cursor2.isNull(columnIndexOrThrow21) ? null : cursor2.getString(columnIndexOrThrow21)), cursor2.isNull(columnIndexOrThrow22) ? null : cursor2.getString(columnIndexOrThrow22)));
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                }
            }
            case 2: {
                ComponentContainer componentContainer3 = source;
                SimpleSqlQuery query3 = this.query;
                Cursor cursor3 = d_2.K((AppDatabase) componentContainer3.database, query3, false);
                try {
                    int columnIndexOrThrow23 = c_2.s(cursor3, "id");
                    int columnIndexOrThrow24 = c_2.s(cursor3, "texto");
                    int columnIndexOrThrow25 = c_2.s(cursor3, "livro");
                    int columnIndexOrThrow26 = c_2.s(cursor3, "numeroLivro");
                    int columnIndexOrThrow27 = c_2.s(cursor3, "capitulo");
                    int columnIndexOrThrow28 = c_2.s(cursor3, "versiculo");
                    int columnIndexOrThrow29 = c_2.s(cursor3, "biblia");
                    int columnIndexOrThrow30 = c_2.s(cursor3, "cor");
                    int columnIndexOrThrow31 = c_2.s(cursor3, "nota");
                    int columnIndexOrThrow32 = c_2.s(cursor3, "dataHora");
                    int columnIndexOrThrow33 = c_2.s(cursor3, "pasta");
                    ArrayList arrayList3 = new ArrayList(cursor3.getCount());
                    while (cursor3.moveToNext()) {
                        arrayList3.add(new BookInfo(cursor3.isNull(columnIndexOrThrow23) ? null : cursor3.getString(columnIndexOrThrow23), cursor3.isNull(columnIndexOrThrow24) ? null : cursor3.getString(columnIndexOrThrow24), cursor3.isNull(columnIndexOrThrow25) ? null : cursor3.getString(columnIndexOrThrow25), cursor3.getInt(columnIndexOrThrow26), cursor3.getInt(columnIndexOrThrow27), cursor3.getInt(columnIndexOrThrow28), cursor3.isNull(columnIndexOrThrow29) ? null : cursor3.getString(columnIndexOrThrow29), cursor3.isNull(columnIndexOrThrow30) ? null : cursor3.getString(columnIndexOrThrow30), cursor3.isNull(columnIndexOrThrow31) ? null : cursor3.getString(columnIndexOrThrow31), DateConverter.toDate(cursor3.isNull(columnIndexOrThrow32) ? null : cursor3.getString(columnIndexOrThrow32)), cursor3.isNull(columnIndexOrThrow33) ? null : cursor3.getString(columnIndexOrThrow33)));
                    }
                    return arrayList3;
                } finally {
                    cursor3.close();
                }
            }
            case 3: {
                ComponentContainer componentContainer4 = source;
                SimpleSqlQuery query4 = this.query;
                Cursor cursor4 = d_2.K((AppDatabase) componentContainer4.database, query4, false);
                try {
                    int columnIndexOrThrow34 = c_2.s(cursor4, "id");
                    int columnIndexOrThrow35 = c_2.s(cursor4, "texto");
                    int columnIndexOrThrow36 = c_2.s(cursor4, "livro");
                    int columnIndexOrThrow37 = c_2.s(cursor4, "numeroLivro");
                    int columnIndexOrThrow38 = c_2.s(cursor4, "capitulo");
                    int columnIndexOrThrow39 = c_2.s(cursor4, "versiculo");
                    int columnIndexOrThrow40 = c_2.s(cursor4, "biblia");
                    int columnIndexOrThrow41 = c_2.s(cursor4, "cor");
                    int columnIndexOrThrow42 = c_2.s(cursor4, "nota");
                    int columnIndexOrThrow43 = c_2.s(cursor4, "dataHora");
                    int columnIndexOrThrow44 = c_2.s(cursor4, "pasta");
                    ArrayList arrayList4 = new ArrayList(cursor4.getCount());
                    while (cursor4.moveToNext()) {
                        arrayList4.add(new BookInfo(cursor4.isNull(columnIndexOrThrow34) ? null : cursor4.getString(columnIndexOrThrow34), cursor4.isNull(columnIndexOrThrow35) ? null : cursor4.getString(columnIndexOrThrow35), cursor4.isNull(columnIndexOrThrow36) ? null : cursor4.getString(columnIndexOrThrow36), cursor4.getInt(columnIndexOrThrow37), cursor4.getInt(columnIndexOrThrow38), cursor4.getInt(columnIndexOrThrow39), cursor4.isNull(columnIndexOrThrow40) ? null : cursor4.getString(columnIndexOrThrow40), cursor4.isNull(columnIndexOrThrow41) ? null : cursor4.getString(columnIndexOrThrow41), cursor4.isNull(columnIndexOrThrow42) ? null : cursor4.getString(columnIndexOrThrow42), DateConverter.toDate(cursor4.isNull(columnIndexOrThrow43) ? null : cursor4.getString(columnIndexOrThrow43)), cursor4.isNull(columnIndexOrThrow44) ? null : cursor4.getString(columnIndexOrThrow44)));
                    }
                    return arrayList4;
                } finally {
                    cursor4.close();
                }
            }
            case 4: {
                ComponentContainer componentContainer5 = source;
                SimpleSqlQuery query5 = this.query;
                Cursor cursor5 = d_2.K((AppDatabase) componentContainer5.database, query5, false);
                try {
                    int columnIndexOrThrow45 = c_2.s(cursor5, "id");
                    int columnIndexOrThrow46 = c_2.s(cursor5, "texto");
                    int columnIndexOrThrow47 = c_2.s(cursor5, "livro");
                    int columnIndexOrThrow48 = c_2.s(cursor5, "numeroLivro");
                    int columnIndexOrThrow49 = c_2.s(cursor5, "capitulo");
                    int columnIndexOrThrow50 = c_2.s(cursor5, "versiculo");
                    int columnIndexOrThrow51 = c_2.s(cursor5, "biblia");
                    int columnIndexOrThrow52 = c_2.s(cursor5, "cor");
                    int columnIndexOrThrow53 = c_2.s(cursor5, "nota");
                    int columnIndexOrThrow54 = c_2.s(cursor5, "dataHora");
                    int columnIndexOrThrow55 = c_2.s(cursor5, "pasta");
                    ArrayList arrayList5 = new ArrayList(cursor5.getCount());
                    while (cursor5.moveToNext()) {
                        arrayList5.add(new BookInfo(cursor5.isNull(columnIndexOrThrow45) ? null : cursor5.getString(columnIndexOrThrow45), cursor5.isNull(columnIndexOrThrow46) ? null : cursor5.getString(columnIndexOrThrow46), cursor5.isNull(columnIndexOrThrow47) ? null : cursor5.getString(columnIndexOrThrow47), cursor5.getInt(columnIndexOrThrow48), cursor5.getInt(columnIndexOrThrow49), cursor5.getInt(columnIndexOrThrow50), cursor5.isNull(columnIndexOrThrow51) ? null : cursor5.getString(columnIndexOrThrow51), cursor5.isNull(columnIndexOrThrow52) ? null : cursor5.getString(columnIndexOrThrow52), cursor5.isNull(columnIndexOrThrow53) ? null : cursor5.getString(columnIndexOrThrow53), DateConverter.toDate(cursor5.isNull(columnIndexOrThrow54) ? null : cursor5.getString(columnIndexOrThrow54)), cursor5.isNull(columnIndexOrThrow55) ? null : cursor5.getString(columnIndexOrThrow55)));
                    }
                    return arrayList5;
                } finally {
                    cursor5.close();
                }
            }
            case 5: {
                ComponentContainer componentContainer6 = source;
                SimpleSqlQuery query6 = this.query;
                Cursor cursor6 = d_2.K((AppDatabase) componentContainer6.database, query6, false);
                try {
                    int columnIndexOrThrow56 = c_2.s(cursor6, "id");
                    int columnIndexOrThrow57 = c_2.s(cursor6, "texto");
                    int columnIndexOrThrow58 = c_2.s(cursor6, "livro");
                    int columnIndexOrThrow59 = c_2.s(cursor6, "numeroLivro");
                    int columnIndexOrThrow60 = c_2.s(cursor6, "capitulo");
                    int columnIndexOrThrow61 = c_2.s(cursor6, "versiculo");
                    int columnIndexOrThrow62 = c_2.s(cursor6, "biblia");
                    int columnIndexOrThrow63 = c_2.s(cursor6, "cor");
                    int columnIndexOrThrow64 = c_2.s(cursor6, "nota");
                    int columnIndexOrThrow65 = c_2.s(cursor6, "dataHora");
                    int columnIndexOrThrow66 = c_2.s(cursor6, "pasta");
                    ArrayList arrayList6 = new ArrayList(cursor6.getCount());
                    while (cursor6.moveToNext()) {
                        arrayList6.add(new BookInfo(cursor6.isNull(columnIndexOrThrow56) ? null : cursor6.getString(columnIndexOrThrow56), cursor6.isNull(columnIndexOrThrow57) ? null : cursor6.getString(columnIndexOrThrow57), cursor6.isNull(columnIndexOrThrow58) ? null : cursor6.getString(columnIndexOrThrow58), cursor6.getInt(columnIndexOrThrow59), cursor6.getInt(columnIndexOrThrow60), cursor6.getInt(columnIndexOrThrow61), cursor6.isNull(columnIndexOrThrow62) ? null : cursor6.getString(columnIndexOrThrow62), cursor6.isNull(columnIndexOrThrow63) ? null : cursor6.getString(columnIndexOrThrow63), cursor6.isNull(columnIndexOrThrow64) ? null : cursor6.getString(columnIndexOrThrow64), DateConverter.toDate(cursor6.isNull(columnIndexOrThrow65) ? null : cursor6.getString(columnIndexOrThrow65)), cursor6.isNull(columnIndexOrThrow66) ? null : cursor6.getString(columnIndexOrThrow66)));
                    }
                    return arrayList6;
                } finally {
                    cursor6.close();
                }
            }
            case 6: {
                ComponentContainer componentContainer7 = source;
                SimpleSqlQuery query7 = this.query;
                Cursor cursor7 = d_2.K((AppDatabase) componentContainer7.database, query7, false);
                try {
                    int columnIndexOrThrow67 = c_2.s(cursor7, "id");
                    int columnIndexOrThrow68 = c_2.s(cursor7, "texto");
                    int columnIndexOrThrow69 = c_2.s(cursor7, "livro");
                    int columnIndexOrThrow70 = c_2.s(cursor7, "numeroLivro");
                    int columnIndexOrThrow71 = c_2.s(cursor7, "capitulo");
                    int columnIndexOrThrow72 = c_2.s(cursor7, "versiculo");
                    int columnIndexOrThrow73 = c_2.s(cursor7, "biblia");
                    int columnIndexOrThrow74 = c_2.s(cursor7, "cor");
                    int columnIndexOrThrow75 = c_2.s(cursor7, "nota");
                    int columnIndexOrThrow76 = c_2.s(cursor7, "dataHora");
                    int columnIndexOrThrow77 = c_2.s(cursor7, "pasta");
                    ArrayList arrayList7 = new ArrayList(cursor7.getCount());
                    while (cursor7.moveToNext()) {
                        arrayList7.add(new BookInfo(cursor7.isNull(columnIndexOrThrow67) ? null : cursor7.getString(columnIndexOrThrow67), cursor7.isNull(columnIndexOrThrow68) ? null : cursor7.getString(columnIndexOrThrow68), cursor7.isNull(columnIndexOrThrow69) ? null : cursor7.getString(columnIndexOrThrow69), cursor7.getInt(columnIndexOrThrow70), cursor7.getInt(columnIndexOrThrow71), cursor7.getInt(columnIndexOrThrow72), cursor7.isNull(columnIndexOrThrow73) ? null : cursor7.getString(columnIndexOrThrow73), cursor7.isNull(columnIndexOrThrow74) ? null : cursor7.getString(columnIndexOrThrow74), cursor7.isNull(columnIndexOrThrow75) ? null : cursor7.getString(columnIndexOrThrow75), DateConverter.toDate(cursor7.isNull(columnIndexOrThrow76) ? null : cursor7.getString(columnIndexOrThrow76)), cursor7.isNull(columnIndexOrThrow77) ? null : cursor7.getString(columnIndexOrThrow77)));
                    }
                    return arrayList7;
                } finally {
                    cursor7.close();
                }
            }
            // Also the target for any kind outside 0 to 6, with the same column list and row
            // mapping as the numbered cases.
            default: {
                ComponentContainer componentContainer8 = source;
                SimpleSqlQuery query8 = this.query;
                Cursor cursor8 = d_2.K((AppDatabase) componentContainer8.database, query8, false);
                try {
                    int columnIndexOrThrow78 = c_2.s(cursor8, "id");
                    int columnIndexOrThrow79 = c_2.s(cursor8, "texto");
                    int columnIndexOrThrow80 = c_2.s(cursor8, "livro");
                    int columnIndexOrThrow81 = c_2.s(cursor8, "numeroLivro");
                    int columnIndexOrThrow82 = c_2.s(cursor8, "capitulo");
                    int columnIndexOrThrow83 = c_2.s(cursor8, "versiculo");
                    int columnIndexOrThrow84 = c_2.s(cursor8, "biblia");
                    int columnIndexOrThrow85 = c_2.s(cursor8, "cor");
                    int columnIndexOrThrow86 = c_2.s(cursor8, "nota");
                    int columnIndexOrThrow87 = c_2.s(cursor8, "dataHora");
                    int columnIndexOrThrow88 = c_2.s(cursor8, "pasta");
                    ArrayList arrayList8 = new ArrayList(cursor8.getCount());
                    while (cursor8.moveToNext()) {
                        arrayList8.add(new BookInfo(cursor8.isNull(columnIndexOrThrow78) ? null : cursor8.getString(columnIndexOrThrow78), cursor8.isNull(columnIndexOrThrow79) ? null : cursor8.getString(columnIndexOrThrow79), cursor8.isNull(columnIndexOrThrow80) ? null : cursor8.getString(columnIndexOrThrow80), cursor8.getInt(columnIndexOrThrow81), cursor8.getInt(columnIndexOrThrow82), cursor8.getInt(columnIndexOrThrow83), cursor8.isNull(columnIndexOrThrow84) ? null : cursor8.getString(columnIndexOrThrow84), cursor8.isNull(columnIndexOrThrow85) ? null : cursor8.getString(columnIndexOrThrow85), cursor8.isNull(columnIndexOrThrow86) ? null : cursor8.getString(columnIndexOrThrow86), DateConverter.toDate(cursor8.isNull(columnIndexOrThrow87) ? null : cursor8.getString(columnIndexOrThrow87)), cursor8.isNull(columnIndexOrThrow88) ? null : cursor8.getString(columnIndexOrThrow88)));
                    }
                    return arrayList8;
                } finally {
                    cursor8.close();
                }
            }
        }
    }

    /**
     * Every kind returns queryVerses(), so callers get an ArrayList of BookInfo whichever kind
     * they built. The query is not released here, so it stays usable for another call.
     */
    @Override
    public final Object call() {
        switch (kind) {
            case 0: return queryVerses();
            case 1: return queryVerses();
            case 2: return queryVerses();
            case 3: return queryVerses();
            case 4: return queryVerses();
            case 5: return queryVerses();
            case 6: return queryVerses();
            default: return queryVerses();
        }
    }

    // Releases the query when this callable is garbage collected.
    @Override
    public final void finalize() {
        // Whichever branch is taken, the same query is released once and the method returns.
        switch (kind) {
            case 0: query.release();
                return;
            case 1: query.release();
                return;
            case 2: query.release();
                return;
            case 3: query.release();
                return;
            case 4: query.release();
                return;
            case 5: query.release();
                return;
            case 6: query.release();
                return;
            default: query.release();
                return;
        }
    }
}
