package app.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The automatic migration from schema 17 to 18. Without an AutoMigrationSpec (RoomDatabase_Impl
 * requires none) an automatic migration can only add to the schema, so this one creates whichever
 * of the six tables the older file lacks; Room's schema check that follows reports anything else.
 */
public final class DatabaseAutoMigration extends Migration {
    public DatabaseAutoMigration() {
        super(17, 18);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        SchemaDelegate.createTables(db);
    }
}
