/*
 * Gives Room one of five fixed SQL statements on Versiculos_Salvos_Table, chosen by
 * statementIndex; each ? placeholder is filled by binding before execution.
 */
package app.persistence;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class SavedVersesStatement extends SharedSQLiteStatement {
    public final int statementIndex;

    public SavedVersesStatement(RoomDatabase database, int statementIndex) {
        super(database);
        this.statementIndex = statementIndex;
    }

    @Override
    public final String createQuery() {
        switch (statementIndex) {
            case 0: return
                    "DELETE FROM Versiculos_Salvos_Table WHERE id = ?";
            case 1: return
                    "DELETE FROM Versiculos_Salvos_Table";
            case 2: return
                    "DELETE FROM Versiculos_Salvos_Table WHERE pasta = ?";
            // Index 3 binds the new pasta as argument 1 and the old pasta as argument 2. Any index
            // above 3, or below 0, gives the unconditional update.
            case 3: return
                    "UPDATE Versiculos_Salvos_Table SET pasta =? WHERE pasta = ?";
            default: return
                    "UPDATE Versiculos_Salvos_Table SET pasta =?";
        }
    }
}
