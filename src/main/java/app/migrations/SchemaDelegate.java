package app.migrations;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fennovo.assortedverses.dataPersistence.RoomDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops and validates the six tables of the database schema. Columns follow the entity
 * constructors; dates are stored as DateConverter text.
 */
public final class SchemaDelegate extends RoomOpenHelper.Delegate {
    public static final String[] TABLES = {"Versiculos_Sortidos_Table", "Versiculos_Salvos_Table", "Hinos_Table",
            "Capitulos_Table", "Pastas_Table", "Marcadores_Table"};

    // Column definitions of each table in TABLES, in the same order.
    public static final String[] COLUMNS = {
            "`id` INTEGER PRIMARY KEY AUTOINCREMENT, `dataHora` TEXT, `texto` TEXT, `livro` TEXT, `numeroLivro` INTEGER NOT NULL, `capitulo` INTEGER NOT NULL, `versiculo` INTEGER NOT NULL, `biblia` TEXT",
            "`id` TEXT NOT NULL PRIMARY KEY, `texto` TEXT, `livro` TEXT, `numeroLivro` INTEGER NOT NULL, `capitulo` INTEGER NOT NULL, `versiculo` INTEGER NOT NULL, `biblia` TEXT, `cor` TEXT, `nota` TEXT, `dataHora` TEXT, `pasta` TEXT",
            "`id` TEXT NOT NULL PRIMARY KEY, `indice` INTEGER NOT NULL, `numero` INTEGER NOT NULL, `titulo` TEXT, `hinario` TEXT, `dataHora` TEXT",
            "`id` TEXT NOT NULL PRIMARY KEY, `livro` TEXT, `numeroLivro` INTEGER NOT NULL, `capitulo` INTEGER NOT NULL, `dataHora` TEXT",
            "`nome` TEXT NOT NULL PRIMARY KEY, `dataHora` TEXT, `descricao` TEXT, `cor` TEXT, `flag` TEXT, `ordemExibicao` INTEGER NOT NULL",
            "`nome` TEXT NOT NULL PRIMARY KEY, `livro` TEXT, `numeroLivro` INTEGER NOT NULL, `capitulo` INTEGER NOT NULL, `versiculo` INTEGER NOT NULL, `biblia` TEXT, `dataHora` TEXT, `descricao` TEXT, `cor` TEXT, `flag` TEXT, `ordemExibicao` INTEGER NOT NULL"};

    public final RoomDatabase_Impl database;

    public SchemaDelegate(RoomDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    // Also run by DatabaseAutoMigration: IF NOT EXISTS leaves the tables an older file already has.
    public static void createTables(SupportSQLiteDatabase db) {
        for (int i = 0; i < TABLES.length; i++) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLES[i] + "` (" + COLUMNS[i] + ")");
        }
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    // Room calls this once after createAllTables; getInstance registers no RoomDatabase.Callback,
    // so a new file needs nothing beyond its tables.
    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        database.onOpened(db);
    }

    /**
     * Compares every table found in the file with its definition in COLUMNS (name, type, NOT NULL
     * and primary key of each column); the first mismatch makes the result invalid.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        for (int i = 0; i < TABLES.length; i++) {
            HashMap<String, TableInfo.Column> columns = new HashMap<>();
            for (String definition : COLUMNS[i].split(", ")) {
                String[] words = definition.split(" ");
                String name = words[0].replace("`", "");
                columns.put(name, new TableInfo.Column(name, words[1], definition.contains("NOT NULL"),
                        definition.contains("PRIMARY KEY") ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
            }
            TableInfo expected = new TableInfo(TABLES[i], columns, new HashSet<>(), new HashSet<>());
            TableInfo found = TableInfo.read(db, TABLES[i]);
            if (!expected.equals(found)) {
                return new RoomOpenHelper.ValidationResult(false, TABLES[i] + "\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
