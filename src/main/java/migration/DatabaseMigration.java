/*
 * A Room migration from schema 1 to 2 that alters advert_census in place, so existing census rows
 * are kept and read 0 in the new counters.
 */
package migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 1 to 2: adds the four FULL_CLEAN_IN/OUT counters to advert_census, with DEFAULT 0 as
 * the schema check of AppDatabase_Impl expects.
 */
public final class DatabaseMigration extends Migration {

    public DatabaseMigration() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // SQLite adds only one column per ALTER TABLE, hence four statements. A NOT NULL column
        // can only be added with a non-null default, and that default also fills the existing
        // rows.
        database.execSQL("ALTER TABLE `advert_census` ADD COLUMN `FULL_CLEAN_IN_SHOW_NUM` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `advert_census` ADD COLUMN `FULL_CLEAN_IN_CLICK_NUM` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `advert_census` ADD COLUMN `FULL_CLEAN_OUT_SHOW_NUM` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `advert_census` ADD COLUMN `FULL_CLEAN_OUT_CLICK_NUM` INTEGER NOT NULL DEFAULT 0");
    }
}
