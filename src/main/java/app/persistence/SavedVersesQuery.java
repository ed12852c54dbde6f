/*
 * Runs a prepared Room query against the database held by a ComponentContainer and turns every
 * result row into a BookInfo, returning them in an ArrayList. The callable is built with a source,
 * a query and a kind. call() hands off to queryVerses(), which opens a cursor, finds eleven named
 * columns once, maps each row in cursor order and closes the cursor. Every kind value, including
 * ones outside 0 to 6, runs the same mapping steps. The query is released only from finalize(), so
 * it stays usable for repeated call() invocations until the object is collected.
 */
package app.persistence;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import converters.DateConverter;
import app.model.BookInfo;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Implements the raw Callable so the whole mapping can be run as one task; because the type is
 * raw, call() returns Object and the result must be cast back to ArrayList to be used as a list.
 */
public final class SavedVersesQuery implements Callable {
    /**
     * Chooses a branch in queryVerses, call and finalize; every branch does the same work, so any
     * int is accepted and none is rejected.
     */
    public final int kind;
    /**
     * Supplies the database through its database field, which is read afresh each time queryVerses
     * runs.
     */
    public final ComponentContainer source;
    /**
     * The statement to execute; this object keeps using it until finalize releases it.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the three values as given, with no null checks; a null source fails only when
     * queryVerses first reads its database.
     */
    public SavedVersesQuery(ComponentContainer source, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.source = source;
        this.query = query;
    }

    /**
     * Queries once, looks up column positions by name, then walks the cursor from before the first
     * row to the end. Each invocation returns a new list; an empty result gives an empty list,
     * never null.
     */
    public final ArrayList queryVerses() {
        // kind picks one of eight blocks with identical code, so the value changes nothing about
        // the rows returned; for example, kind 42 lands in default and behaves exactly like kind
        // 0.
        switch (kind) {
            case 0: {
                ComponentContainer componentContainer = source;
                RoomSQLiteQuery query = this.query;
                // The source database must be a RoomDatabase, or the cast throws before any cursor
                // is opened.
                Cursor cursor = DBUtil.query((RoomDatabase) componentContainer.database, query, false);
                // The try begins right after the cursor exists, so the finally below closes it
                // whether a column lookup, a row read or a BookInfo constructor throws.
                try {
                    // Each lookup throws IllegalArgumentException if the result has no column with
                    // that name, so the SELECT must return all eleven names, even when some values
                    // are NULL.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "texto");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "livro");
                    // numeroLivro, capitulo and versiculo are the three columns read as ints; the
                    // other eight are read as strings.
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "numeroLivro");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "capitulo");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "versiculo");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "biblia");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "cor");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "nota");
                    // dataHora is read as text here and handed to DateConverter in the loop below.
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "dataHora");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "pasta");
                    // Capacity is the row count, so a 3-row cursor gives capacity 3 and the list
                    // never grows while it is filled.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // moveToNext starts before the first row and returns false past the last, so
                    // every row is visited once, in the order the query returns them.
                    while (cursor.moveToNext()) {
                        // Arguments reach BookInfo by position in this order: id, texto, livro,
                        // numeroLivro, capitulo, versiculo, biblia, cor, nota, dataHora, pasta;
                        // that order must match its constructor. For string columns a SQL NULL
                        // becomes a Java null instead of a getString call, so a row whose nota is
                        // NULL passes null as the ninth argument. The three int columns use getInt
                        // with no isNull test. The dataHora string, or null, goes through
                        // DateConverter.toDate, and its result is the tenth argument.
                        arrayList.add(new BookInfo(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7), cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8), cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9), DateConverter.toDate(cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10)), cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11)));
                    }
                    // Returning from inside the try still runs the finally, so the cursor is
                    // closed before the caller receives the list.
                    return arrayList;
                } finally {
                    // The list already holds plain values built from each row, so it stays usable
                    // after the cursor is closed.
                    cursor.close();
                }
            }
            // Same steps as kind 0; a change to the column set or to the BookInfo constructor must
            // be made in this branch and every other one to keep all kinds consistent.
            case 1: {
                ComponentContainer componentContainer2 = source;
                RoomSQLiteQuery query2 = this.query;
                // source.database is read on each run, so the callable uses whatever database the
                // container holds at call time.
                Cursor cursor2 = DBUtil.query((RoomDatabase) componentContainer2.database, query2, false);
                try {
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor2, "texto");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor2, "livro");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor2, "numeroLivro");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor2, "capitulo");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor2, "versiculo");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor2, "biblia");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor2, "cor");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor2, "nota");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor2, "dataHora");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor2, "pasta");
                    // For a 2-row result: capacity 2, two passes of the loop, and a list of two
                    // BookInfo in cursor order.
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        arrayList2.add(new BookInfo(cursor2.isNull(columnIndexOrThrow12) ? null : cursor2.getString(columnIndexOrThrow12), cursor2.isNull(columnIndexOrThrow13) ? null : cursor2.getString(columnIndexOrThrow13), cursor2.isNull(columnIndexOrThrow14) ? null : cursor2.getString(columnIndexOrThrow14), cursor2.getInt(columnIndexOrThrow15), cursor2.getInt(columnIndexOrThrow16), cursor2.getInt(columnIndexOrThrow17), cursor2.isNull(columnIndexOrThrow18) ? null : cursor2.getString(columnIndexOrThrow18), cursor2.isNull(columnIndexOrThrow19) ? null : cursor2.getString(columnIndexOrThrow19), cursor2.isNull(columnIndexOrThrow20) ? null : cursor2.getString(columnIndexOrThrow20), DateConverter.toDate(cursor2.isNull(columnIndexOrThrow21) ? null : cursor2.getString(columnIndexOrThrow21)), cursor2.isNull(columnIndexOrThrow22) ? null : cursor2.getString(columnIndexOrThrow22)));
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                }
            }
            // Same as case 0 line for line; only the local names differ.
            case 2: {
                ComponentContainer componentContainer3 = source;
                RoomSQLiteQuery query3 = this.query;
                // The query is the shared field, so no case runs different SQL; what is selected
                // depends entirely on how query was built.
                Cursor cursor3 = DBUtil.query((RoomDatabase) componentContainer3.database, query3, false);
                try {
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor3, "id");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor3, "texto");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor3, "livro");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor3, "numeroLivro");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor3, "capitulo");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor3, "versiculo");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor3, "biblia");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor3, "cor");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor3, "nota");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor3, "dataHora");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor3, "pasta");
                    // With zero rows, getCount returns 0, the loop body never runs, and an empty
                    // list is returned.
                    ArrayList arrayList3 = new ArrayList(cursor3.getCount());
                    while (cursor3.moveToNext()) {
                        arrayList3.add(new BookInfo(cursor3.isNull(columnIndexOrThrow23) ? null : cursor3.getString(columnIndexOrThrow23), cursor3.isNull(columnIndexOrThrow24) ? null : cursor3.getString(columnIndexOrThrow24), cursor3.isNull(columnIndexOrThrow25) ? null : cursor3.getString(columnIndexOrThrow25), cursor3.getInt(columnIndexOrThrow26), cursor3.getInt(columnIndexOrThrow27), cursor3.getInt(columnIndexOrThrow28), cursor3.isNull(columnIndexOrThrow29) ? null : cursor3.getString(columnIndexOrThrow29), cursor3.isNull(columnIndexOrThrow30) ? null : cursor3.getString(columnIndexOrThrow30), cursor3.isNull(columnIndexOrThrow31) ? null : cursor3.getString(columnIndexOrThrow31), DateConverter.toDate(cursor3.isNull(columnIndexOrThrow32) ? null : cursor3.getString(columnIndexOrThrow32)), cursor3.isNull(columnIndexOrThrow33) ? null : cursor3.getString(columnIndexOrThrow33)));
                    }
                    return arrayList3;
                } finally {
                    cursor3.close();
                }
            }
            // Same mapping as the other kinds; keep edits in step across all branches.
            case 3: {
                ComponentContainer componentContainer4 = source;
                RoomSQLiteQuery query4 = this.query;
                Cursor cursor4 = DBUtil.query((RoomDatabase) componentContainer4.database, query4, false);
                try {
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor4, "id");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor4, "texto");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor4, "livro");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor4, "numeroLivro");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor4, "capitulo");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor4, "versiculo");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursor4, "biblia");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursor4, "cor");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursor4, "nota");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursor4, "dataHora");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursor4, "pasta");
                    ArrayList arrayList4 = new ArrayList(cursor4.getCount());
                    while (cursor4.moveToNext()) {
                        // A row whose cor and pasta are NULL yields a BookInfo with null in the
                        // eighth and eleventh positions, while the numeric columns still produce
                        // ints.
                        arrayList4.add(new BookInfo(cursor4.isNull(columnIndexOrThrow34) ? null : cursor4.getString(columnIndexOrThrow34), cursor4.isNull(columnIndexOrThrow35) ? null : cursor4.getString(columnIndexOrThrow35), cursor4.isNull(columnIndexOrThrow36) ? null : cursor4.getString(columnIndexOrThrow36), cursor4.getInt(columnIndexOrThrow37), cursor4.getInt(columnIndexOrThrow38), cursor4.getInt(columnIndexOrThrow39), cursor4.isNull(columnIndexOrThrow40) ? null : cursor4.getString(columnIndexOrThrow40), cursor4.isNull(columnIndexOrThrow41) ? null : cursor4.getString(columnIndexOrThrow41), cursor4.isNull(columnIndexOrThrow42) ? null : cursor4.getString(columnIndexOrThrow42), DateConverter.toDate(cursor4.isNull(columnIndexOrThrow43) ? null : cursor4.getString(columnIndexOrThrow43)), cursor4.isNull(columnIndexOrThrow44) ? null : cursor4.getString(columnIndexOrThrow44)));
                    }
                    return arrayList4;
                } finally {
                    cursor4.close();
                }
            }
            // Same mapping again; the column names and their order are repeated here and must stay
            // aligned with the other branches.
            case 4: {
                ComponentContainer componentContainer5 = source;
                RoomSQLiteQuery query5 = this.query;
                Cursor cursor5 = DBUtil.query((RoomDatabase) componentContainer5.database, query5, false);
                try {
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursor5, "id");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursor5, "texto");
                    int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(cursor5, "livro");
                    int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(cursor5, "numeroLivro");
                    int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(cursor5, "capitulo");
                    int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(cursor5, "versiculo");
                    int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(cursor5, "biblia");
                    int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(cursor5, "cor");
                    int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(cursor5, "nota");
                    int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(cursor5, "dataHora");
                    int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(cursor5, "pasta");
                    ArrayList arrayList5 = new ArrayList(cursor5.getCount());
                    while (cursor5.moveToNext()) {
                        // If DateConverter.toDate throws for a dataHora value, the exception
                        // leaves the loop, the finally closes the cursor, and no partial list is
                        // returned.
                        arrayList5.add(new BookInfo(cursor5.isNull(columnIndexOrThrow45) ? null : cursor5.getString(columnIndexOrThrow45), cursor5.isNull(columnIndexOrThrow46) ? null : cursor5.getString(columnIndexOrThrow46), cursor5.isNull(columnIndexOrThrow47) ? null : cursor5.getString(columnIndexOrThrow47), cursor5.getInt(columnIndexOrThrow48), cursor5.getInt(columnIndexOrThrow49), cursor5.getInt(columnIndexOrThrow50), cursor5.isNull(columnIndexOrThrow51) ? null : cursor5.getString(columnIndexOrThrow51), cursor5.isNull(columnIndexOrThrow52) ? null : cursor5.getString(columnIndexOrThrow52), cursor5.isNull(columnIndexOrThrow53) ? null : cursor5.getString(columnIndexOrThrow53), DateConverter.toDate(cursor5.isNull(columnIndexOrThrow54) ? null : cursor5.getString(columnIndexOrThrow54)), cursor5.isNull(columnIndexOrThrow55) ? null : cursor5.getString(columnIndexOrThrow55)));
                    }
                    return arrayList5;
                } finally {
                    cursor5.close();
                }
            }
            // Same mapping as the other kinds, with its own cursor and list locals.
            case 5: {
                ComponentContainer componentContainer6 = source;
                RoomSQLiteQuery query6 = this.query;
                Cursor cursor6 = DBUtil.query((RoomDatabase) componentContainer6.database, query6, false);
                try {
                    int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(cursor6, "id");
                    int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(cursor6, "texto");
                    int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(cursor6, "livro");
                    int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(cursor6, "numeroLivro");
                    int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(cursor6, "capitulo");
                    int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(cursor6, "versiculo");
                    int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(cursor6, "biblia");
                    int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(cursor6, "cor");
                    int columnIndexOrThrow64 = CursorUtil.getColumnIndexOrThrow(cursor6, "nota");
                    int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(cursor6, "dataHora");
                    int columnIndexOrThrow66 = CursorUtil.getColumnIndexOrThrow(cursor6, "pasta");
                    // Presized exactly as in the other branches; an empty cursor still yields a
                    // non-null list.
                    ArrayList arrayList6 = new ArrayList(cursor6.getCount());
                    while (cursor6.moveToNext()) {
                        arrayList6.add(new BookInfo(cursor6.isNull(columnIndexOrThrow56) ? null : cursor6.getString(columnIndexOrThrow56), cursor6.isNull(columnIndexOrThrow57) ? null : cursor6.getString(columnIndexOrThrow57), cursor6.isNull(columnIndexOrThrow58) ? null : cursor6.getString(columnIndexOrThrow58), cursor6.getInt(columnIndexOrThrow59), cursor6.getInt(columnIndexOrThrow60), cursor6.getInt(columnIndexOrThrow61), cursor6.isNull(columnIndexOrThrow62) ? null : cursor6.getString(columnIndexOrThrow62), cursor6.isNull(columnIndexOrThrow63) ? null : cursor6.getString(columnIndexOrThrow63), cursor6.isNull(columnIndexOrThrow64) ? null : cursor6.getString(columnIndexOrThrow64), DateConverter.toDate(cursor6.isNull(columnIndexOrThrow65) ? null : cursor6.getString(columnIndexOrThrow65)), cursor6.isNull(columnIndexOrThrow66) ? null : cursor6.getString(columnIndexOrThrow66)));
                    }
                    return arrayList6;
                } finally {
                    cursor6.close();
                }
            }
            // Last numbered kind: values 0 through 6 each have a branch, yet default handles every
            // other int in the same way.
            case 6: {
                ComponentContainer componentContainer7 = source;
                RoomSQLiteQuery query7 = this.query;
                Cursor cursor7 = DBUtil.query((RoomDatabase) componentContainer7.database, query7, false);
                try {
                    int columnIndexOrThrow67 = CursorUtil.getColumnIndexOrThrow(cursor7, "id");
                    int columnIndexOrThrow68 = CursorUtil.getColumnIndexOrThrow(cursor7, "texto");
                    int columnIndexOrThrow69 = CursorUtil.getColumnIndexOrThrow(cursor7, "livro");
                    int columnIndexOrThrow70 = CursorUtil.getColumnIndexOrThrow(cursor7, "numeroLivro");
                    int columnIndexOrThrow71 = CursorUtil.getColumnIndexOrThrow(cursor7, "capitulo");
                    int columnIndexOrThrow72 = CursorUtil.getColumnIndexOrThrow(cursor7, "versiculo");
                    int columnIndexOrThrow73 = CursorUtil.getColumnIndexOrThrow(cursor7, "biblia");
                    int columnIndexOrThrow74 = CursorUtil.getColumnIndexOrThrow(cursor7, "cor");
                    int columnIndexOrThrow75 = CursorUtil.getColumnIndexOrThrow(cursor7, "nota");
                    int columnIndexOrThrow76 = CursorUtil.getColumnIndexOrThrow(cursor7, "dataHora");
                    int columnIndexOrThrow77 = CursorUtil.getColumnIndexOrThrow(cursor7, "pasta");
                    ArrayList arrayList7 = new ArrayList(cursor7.getCount());
                    while (cursor7.moveToNext()) {
                        arrayList7.add(new BookInfo(cursor7.isNull(columnIndexOrThrow67) ? null : cursor7.getString(columnIndexOrThrow67), cursor7.isNull(columnIndexOrThrow68) ? null : cursor7.getString(columnIndexOrThrow68), cursor7.isNull(columnIndexOrThrow69) ? null : cursor7.getString(columnIndexOrThrow69), cursor7.getInt(columnIndexOrThrow70), cursor7.getInt(columnIndexOrThrow71), cursor7.getInt(columnIndexOrThrow72), cursor7.isNull(columnIndexOrThrow73) ? null : cursor7.getString(columnIndexOrThrow73), cursor7.isNull(columnIndexOrThrow74) ? null : cursor7.getString(columnIndexOrThrow74), cursor7.isNull(columnIndexOrThrow75) ? null : cursor7.getString(columnIndexOrThrow75), DateConverter.toDate(cursor7.isNull(columnIndexOrThrow76) ? null : cursor7.getString(columnIndexOrThrow76)), cursor7.isNull(columnIndexOrThrow77) ? null : cursor7.getString(columnIndexOrThrow77)));
                    }
                    return arrayList7;
                } finally {
                    cursor7.close();
                }
            }
            // Reached for any kind other than 0 to 6, including negative values.
            default: {
                ComponentContainer componentContainer8 = source;
                RoomSQLiteQuery query8 = this.query;
                Cursor cursor8 = DBUtil.query((RoomDatabase) componentContainer8.database, query8, false);
                try {
                    int columnIndexOrThrow78 = CursorUtil.getColumnIndexOrThrow(cursor8, "id");
                    int columnIndexOrThrow79 = CursorUtil.getColumnIndexOrThrow(cursor8, "texto");
                    int columnIndexOrThrow80 = CursorUtil.getColumnIndexOrThrow(cursor8, "livro");
                    int columnIndexOrThrow81 = CursorUtil.getColumnIndexOrThrow(cursor8, "numeroLivro");
                    int columnIndexOrThrow82 = CursorUtil.getColumnIndexOrThrow(cursor8, "capitulo");
                    int columnIndexOrThrow83 = CursorUtil.getColumnIndexOrThrow(cursor8, "versiculo");
                    int columnIndexOrThrow84 = CursorUtil.getColumnIndexOrThrow(cursor8, "biblia");
                    int columnIndexOrThrow85 = CursorUtil.getColumnIndexOrThrow(cursor8, "cor");
                    int columnIndexOrThrow86 = CursorUtil.getColumnIndexOrThrow(cursor8, "nota");
                    int columnIndexOrThrow87 = CursorUtil.getColumnIndexOrThrow(cursor8, "dataHora");
                    int columnIndexOrThrow88 = CursorUtil.getColumnIndexOrThrow(cursor8, "pasta");
                    ArrayList arrayList8 = new ArrayList(cursor8.getCount());
                    while (cursor8.moveToNext()) {
                        arrayList8.add(new BookInfo(cursor8.isNull(columnIndexOrThrow78) ? null : cursor8.getString(columnIndexOrThrow78), cursor8.isNull(columnIndexOrThrow79) ? null : cursor8.getString(columnIndexOrThrow79), cursor8.isNull(columnIndexOrThrow80) ? null : cursor8.getString(columnIndexOrThrow80), cursor8.getInt(columnIndexOrThrow81), cursor8.getInt(columnIndexOrThrow82), cursor8.getInt(columnIndexOrThrow83), cursor8.isNull(columnIndexOrThrow84) ? null : cursor8.getString(columnIndexOrThrow84), cursor8.isNull(columnIndexOrThrow85) ? null : cursor8.getString(columnIndexOrThrow85), cursor8.isNull(columnIndexOrThrow86) ? null : cursor8.getString(columnIndexOrThrow86), DateConverter.toDate(cursor8.isNull(columnIndexOrThrow87) ? null : cursor8.getString(columnIndexOrThrow87)), cursor8.isNull(columnIndexOrThrow88) ? null : cursor8.getString(columnIndexOrThrow88)));
                    }
                    return arrayList8;
                } finally {
                    // Closed on both the normal return and the exception path, as in every branch.
                    cursor8.close();
                }
            }
        }
    }

    /**
     * Every kind delegates to queryVerses, so call returns an ArrayList of BookInfo typed as
     * Object. The cursor is opened and closed within that one invocation, and each call runs the
     * query again.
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
        // Every branch releases the same query field, so kind does not affect cleanup. The query
        // is never run again after this, because finalize runs only once the object is
        // unreachable.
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
