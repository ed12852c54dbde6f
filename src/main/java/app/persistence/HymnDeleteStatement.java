/*
 * Gives Room one of three Hinos_Table deletes chosen by kind; the base class builds and reuses the
 * SQL from createQuery.
 */
package app.persistence;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

final public class HymnDeleteStatement extends SharedSQLiteStatement {
    // Selects which of the hymn statements this instance produces.
    public final int kind;
    public HymnDeleteStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0 -> {
                return "DELETE FROM Hinos_Table WHERE id = ?";
            }
            case 1 -> {
                // Takes no parameter and empties the table.
                return "DELETE FROM Hinos_Table";
            }
            default -> {
                // Any kind other than 0 or 1 deletes the hymns of the bound hinario.
                return "DELETE FROM Hinos_Table WHERE hinario = ?";
            }
        }
    }
}
