/*
 * Room builds the insert statement from createQuery and then calls bind with each row before
 * running it. Both methods switch on the same kind, so the numbered placeholders in bind must
 * follow the column order of the query chosen for that kind. Dates are turned into text by
 * DateConverter.fromDate, and every string value goes through bindText, so a null field becomes
 * SQL NULL. Any kind that is not 0 to 4 uses the chapters statement.
 */
package adapters;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Book;
import app.model.BookEntry;
import app.model.BookInfo;
import app.model.Chapter;

import converters.DateConverter;

import models.Bookmark;
import models.FolderEntity;

/**
 * Insert statement of one table, chosen by kind: 0 drawn verse (Book), 1 saved verse (BookInfo),
 * 2 saved hymn (BookEntry), 3 folder, 4 bookmark, 7 chapter read. Saved verses, hymns and chapters
 * replace the row with the same key; folders and bookmarks keep the existing row of that name.
 */
public final class KindInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Set once in the constructor. The same value picks the SQL text and the binding, so a change
     * to one case has to be made in both methods.
     */
    public final int kind;

    // dao is the DAO the adapter belongs to; the rows carry everything the statement binds.
    public KindInsertAdapter(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Kind 0 uses OR ABORT, so a row whose id is already stored fails the statement with a
        // constraint error. Kinds 3 and 4 have no id column in their list.
        switch (kind) {
            case 0: return "INSERT OR ABORT INTO `Versiculos_Sortidos_Table` (`id`,`dataHora`,`texto`,`livro`,`numeroLivro`,`capitulo`,`versiculo`,`biblia`) VALUES (?,?,?,?,?,?,?,?)";
            case 1: return "INSERT OR REPLACE INTO `Versiculos_Salvos_Table` (`id`,`texto`,`livro`,`numeroLivro`,`capitulo`,`versiculo`,`biblia`,`cor`,`nota`,`dataHora`,`pasta`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 2: return "INSERT OR REPLACE INTO `Hinos_Table` (`id`,`indice`,`numero`,`titulo`,`hinario`,`dataHora`) VALUES (?,?,?,?,?,?)";
            case 3: return "INSERT OR IGNORE INTO `Pastas_Table` (`nome`,`dataHora`,`descricao`,`cor`,`flag`,`ordemExibicao`) VALUES (?,?,?,?,?,?)";
            case 4: return "INSERT OR IGNORE INTO `Marcadores_Table` (`nome`,`livro`,`numeroLivro`,`capitulo`,`versiculo`,`biblia`,`dataHora`,`descricao`,`cor`,`flag`,`ordemExibicao`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            // Kind 7 lands here, as does every other kind not listed above.
            default: return "INSERT OR REPLACE INTO `Capitulos_Table` (`id`,`livro`,`numeroLivro`,`capitulo`,`dataHora`) VALUES (?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object row) {
        // Placeholder indexes start at 1. For kind 1, for example, the id goes to 1 and the folder
        // name goes to 11, the pasta column that files a saved verse under a folder.
        switch (kind) {
            case 0: {
                Book book = (Book) row;
                // A null id binds NULL, so SQLite picks the next id.
                if (book.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, book.id);
                }
                // The date is stored as the text DateConverter returns. If that text is null, the
                // column gets NULL.
                bindText(statement, 2, DateConverter.fromDate(book.date));
                bindText(statement, 3, book.text);
                bindText(statement, 4, book.book);
                // The int fields are bound with bindLong and are never NULL. Here type fills the
                // numeroLivro column.
                statement.bindLong(5, book.type);
                statement.bindLong(6, book.chapter);
                statement.bindLong(7, book.verse);
                bindText(statement, 8, book.bible);
                return;
            }
            case 1: {
                BookInfo info = (BookInfo) row;
                bindText(statement, 1, info.id);
                bindText(statement, 2, info.text);
                bindText(statement, 3, info.book);
                statement.bindLong(4, info.bookNumber);
                statement.bindLong(5, info.chapter);
                statement.bindLong(6, info.verse);
                // version fills the biblia column.
                bindText(statement, 7, info.version);
                bindText(statement, 8, info.color);
                bindText(statement, 9, info.note);
                bindText(statement, 10, DateConverter.fromDate(info.date));
                // folderName is stored in pasta, which is how a saved verse is tied to a folder.
                bindText(statement, 11, info.folderName);
                return;
            }
            case 2: {
                BookEntry entry = (BookEntry) row;
                bindText(statement, 1, entry.id);
                statement.bindLong(2, entry.index);
                statement.bindLong(3, entry.number);
                bindText(statement, 4, entry.title);
                // hymnBookId fills the hinario column and savedAt fills dataHora.
                bindText(statement, 5, entry.hymnBookId);
                bindText(statement, 6, DateConverter.fromDate(entry.savedAt));
                return;
            }
            case 3: {
                FolderEntity folder = (FolderEntity) row;
                bindText(statement, 1, folder.name);
                bindText(statement, 2, DateConverter.fromDate(folder.date));
                bindText(statement, 3, folder.description);
                bindText(statement, 4, folder.color);
                // type fills the flag column and displayOrder fills ordemExibicao. Kind 4 does the
                // same for bookmarks.
                bindText(statement, 5, folder.type);
                statement.bindLong(6, folder.displayOrder);
                return;
            }
            case 4: {
                Bookmark bookmark = (Bookmark) row;
                bindText(statement, 1, bookmark.name);
                bindText(statement, 2, bookmark.book);
                statement.bindLong(3, bookmark.bookNumber);
                statement.bindLong(4, bookmark.chapter);
                statement.bindLong(5, bookmark.verse);
                bindText(statement, 6, bookmark.version);
                bindText(statement, 7, DateConverter.fromDate(bookmark.date));
                bindText(statement, 8, bookmark.description);
                bindText(statement, 9, bookmark.color);
                bindText(statement, 10, bookmark.type);
                statement.bindLong(11, bookmark.displayOrder);
                return;
            }
            default: {
                // The row is cast to Chapter, so a row of any other type given to this kind throws
                // ClassCastException.
                Chapter chapter = (Chapter) row;
                bindText(statement, 1, chapter.id);
                bindText(statement, 2, chapter.book);
                statement.bindLong(3, chapter.bookNumber);
                statement.bindLong(4, chapter.chapter);
                bindText(statement, 5, DateConverter.fromDate(chapter.date));
            }
        }
    }

    // A null value binds SQL NULL.
    public static void bindText(SupportSQLiteStatement statement, int index, String value) {
        // bindString takes no null, so a null value has to go through bindNull instead.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
