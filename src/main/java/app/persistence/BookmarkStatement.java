/*
 * Gives Room one of four bookmark statements chosen by kind; the base class calls createQuery for
 * the SQL and reuses the compiled statement.
 */
package app.persistence;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

final public class BookmarkStatement extends SharedSQLiteStatement {
    // Selects which of the bookmark statements this instance produces.
    public final int kind;
    public BookmarkStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0 -> {
                // Resets only the position fields, so cor, descricao, flag and ordemExibicao keep
                // their values.
                return "UPDATE Marcadores_Table SET livro=null, numeroLivro=0, capitulo=0, versiculo=0, biblia=null, dataHora=null WHERE nome = ?";
            }
            case 1 -> {
                return "DELETE FROM Marcadores_Table WHERE nome = ?";
            }
            case 2 -> {
                return "DELETE FROM Marcadores_Table";
            }
            default -> {
                // Kinds other than 0 to 2 land here; parameter twelve is the old name, so nome can
                // change.
                return "UPDATE Marcadores_Table SET nome =?, livro=?, numeroLivro=?, capitulo=?, versiculo=?, biblia=?, cor=?, descricao=?, dataHora=?,flag=?, ordemExibicao=? WHERE nome = ?";
            }
        }
    }
}
