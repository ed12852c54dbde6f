package app.persistence;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import adapters.KindInsertAdapter;

import app.model.BookInfo;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase;

import java.util.ArrayList;
import java.util.Map;

import models.FolderEntity;

/**
 * The Pastas_Table DAO (folders, keyed by name), returned by RoomDatabase.getHymnsDao().
 */
public final class FolderDao {
    public final RoomDatabase database;
    public final KindInsertAdapter insertAdapter;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByNameStatement;
    public final SharedSQLiteStatement updateStatement;

    public FolderDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new KindInsertAdapter(this, database, 3);
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Pastas_Table";
            }
        };
        this.deleteByNameStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Pastas_Table WHERE nome = ?";
            }
        };
        // Seven placeholders: the six SET values, then the current name, as InsertNoteTask binds
        // them.
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Pastas_Table SET nome = ?, cor = ?, descricao = ?, dataHora = ?, flag = ?, ordemExibicao = ? WHERE nome = ?";
            }
        };
    }

    // A folder whose name is already stored is left as it is.
    public final void insert(FolderEntity folder) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(folder);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Fills each list of itemsByFolder with the saved verses filed under that folder name, read in
     * one query. Lists of folders with no verses stay empty.
     */
    public final void fetchFolderItems(Map<String, ArrayList<BookInfo>> itemsByFolder) {
        if (itemsByFolder.isEmpty()) {
            return;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM Versiculos_Salvos_Table WHERE pasta IN (");
        for (int i = 0; i < itemsByFolder.size(); i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.append(")").toString(), itemsByFolder.size());
        int index = 1;
        for (String name : itemsByFolder.keySet()) {
            query.bindString(index++, name);
        }
        ArrayList verses = new SavedVersesQuery(database.getFoldersDao(), query, 0).queryVerses();
        for (Object verse : verses) {
            ArrayList<BookInfo> items = itemsByFolder.get(((BookInfo) verse).folderName);
            if (items != null) {
                items.add((BookInfo) verse);
            }
        }
    }
}
