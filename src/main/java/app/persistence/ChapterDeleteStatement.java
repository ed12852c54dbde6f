/*
 * Gives Room one of three Capitulos_Table deletes chosen by kind; the base class builds and reuses
 * the SQL from createQuery.
 */
package app.persistence;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

final public class ChapterDeleteStatement extends SharedSQLiteStatement {
    // Selects which of the chapter statements this instance produces.
    public final int kind;
    public ChapterDeleteStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0 -> {
                return "DELETE FROM Capitulos_Table WHERE id = ?";
            }
            case 1 -> {
                // Deletes every chapter of the book number bound to the parameter.
                return "DELETE FROM Capitulos_Table WHERE numeroLivro = ?";
            }
            default -> {
                // Any kind other than 0 or 1 empties the table.
                return "DELETE FROM Capitulos_Table";
            }
        }
    }
}
