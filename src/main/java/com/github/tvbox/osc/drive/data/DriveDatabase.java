/*
 * Declares the Room database for five drive entity tables at schema version 3, plus migrations
 * from versions 1 and 2. Room applies a migration only when it is passed to the database builder.
 * After migrating, Room checks the tables against the entity classes, so every column,
 * nullability, primary key and index name in the SQL below must match them.
 */
package com.github.tvbox.osc.drive.data;

import androidx.base.LocalDriveAccount;
import androidx.base.DriveFavorite;
import androidx.base.DriveFocusState;
import androidx.base.DriveItemCache;
import androidx.base.DrivePlayHistory;
import androidx.base.DriveDao;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Raising version past 3 needs a new Migration starting at 3 before existing version-3 files can
 * be upgraded.
 */
@Database(
        entities = {
                LocalDriveAccount.class,
                DriveItemCache.class,
                DriveFavorite.class,
                DrivePlayHistory.class,
                DriveFocusState.class
        },
        version = 3,
        exportSchema = true
)
public abstract class DriveDatabase extends RoomDatabase {
    public abstract DriveDao driveDao();

    // Adds the focus-state table to version-1 databases; IF NOT EXISTS makes each statement a
    // no-op if the table or index already exists.
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // The cascading foreign key removes a drive_account row's focus rows when that account
            // row is deleted.
            database.execSQL("CREATE TABLE IF NOT EXISTS `drive_focus_state` (" +
                    "`stateKey` TEXT NOT NULL, " +
                    "`accountId` TEXT NOT NULL, " +
                    "`path` TEXT NOT NULL, " +
                    "`adapterPosition` INTEGER NOT NULL, " +
                    "`focusedItemId` TEXT NOT NULL, " +
                    "`updatedAt` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`stateKey`), " +
                    "FOREIGN KEY(`accountId`) REFERENCES `drive_account`(`accountId`) ON UPDATE NO ACTION ON DELETE CASCADE)");
            // Index names follow Room's index_table_columns pattern, which its schema check
            // compares.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_drive_focus_state_accountId` " +
                    "ON `drive_focus_state` (`accountId`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_drive_focus_state_updatedAt` " +
                    "ON `drive_focus_state` (`updatedAt`)");
        }
    };

    // 逐表重建：建新表、复制数据、替换旧表并重建索引
    public static final Migration migration2To3 = new Migration(2, 3) {
        // SQLite's ALTER TABLE cannot drop constraints, so each table is rebuilt. The new
        // definitions have no FOREIGN KEY clause; for drive_focus_state this removes the cascade
        // added in the 1-to-2 step.
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE `drive_item_cache_new` (`cacheKey` TEXT NOT NULL, `accountId` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `payload` TEXT NOT NULL, `expiresAt` INTEGER NOT NULL, `accessedAt` INTEGER NOT NULL, PRIMARY KEY(`cacheKey`))");
            // INSERT without a target column list fills columns by position, so this SELECT order
            // must equal the CREATE order, and each named column must exist in the old table.
            database.execSQL("INSERT INTO `drive_item_cache_new` SELECT `cacheKey`,`accountId`,`parentPath`,`payload`,`expiresAt`,`accessedAt` FROM `drive_item_cache`");
            // The old table is dropped before the rename so the name is free; dropping it also
            // drops its indexes, so the plain CREATE INDEX statements below can reuse the old
            // names.
            database.execSQL("DROP TABLE `drive_item_cache`");
            database.execSQL("ALTER TABLE `drive_item_cache_new` RENAME TO `drive_item_cache`");
            database.execSQL("CREATE INDEX `index_drive_item_cache_accountId` ON `drive_item_cache` (`accountId`)");
            database.execSQL("CREATE INDEX `index_drive_item_cache_accountId_parentPath` ON `drive_item_cache` (`accountId`, `parentPath`)");
            database.execSQL("CREATE INDEX `index_drive_item_cache_accessedAt` ON `drive_item_cache` (`accessedAt`)");

            database.execSQL("CREATE TABLE `drive_favorite_new` (`favoriteId` TEXT NOT NULL, `accountId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `itemPath` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`favoriteId`))");
            database.execSQL("INSERT INTO `drive_favorite_new` SELECT `favoriteId`,`accountId`,`itemId`,`displayName`,`itemPath`,`updatedAt` FROM `drive_favorite`");
            database.execSQL("DROP TABLE `drive_favorite`");
            database.execSQL("ALTER TABLE `drive_favorite_new` RENAME TO `drive_favorite`");
            database.execSQL("CREATE INDEX `index_drive_favorite_accountId` ON `drive_favorite` (`accountId`)");
            // The unique index is built after the copy, so two copied rows sharing accountId and
            // itemId make this statement throw and the migration fail.
            database.execSQL("CREATE UNIQUE INDEX `index_drive_favorite_accountId_itemId` ON `drive_favorite` (`accountId`, `itemId`)");

            database.execSQL("CREATE TABLE `drive_play_history_new` (`historyId` TEXT NOT NULL, `accountId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `itemPath` TEXT NOT NULL, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`historyId`))");
            database.execSQL("INSERT INTO `drive_play_history_new` SELECT `historyId`,`accountId`,`itemId`,`displayName`,`itemPath`,`positionMs`,`durationMs`,`updatedAt` FROM `drive_play_history`");
            database.execSQL("DROP TABLE `drive_play_history`");
            database.execSQL("ALTER TABLE `drive_play_history_new` RENAME TO `drive_play_history`");
            database.execSQL("CREATE INDEX `index_drive_play_history_accountId` ON `drive_play_history` (`accountId`)");
            // Same rule as for favorites: duplicate accountId and itemId pairs in the old rows
            // make this fail.
            database.execSQL("CREATE UNIQUE INDEX `index_drive_play_history_accountId_itemId` ON `drive_play_history` (`accountId`, `itemId`)");
            database.execSQL("CREATE INDEX `index_drive_play_history_updatedAt` ON `drive_play_history` (`updatedAt`)");

            database.execSQL("CREATE TABLE `drive_focus_state_new` (`stateKey` TEXT NOT NULL, `accountId` TEXT NOT NULL, `path` TEXT NOT NULL, `adapterPosition` INTEGER NOT NULL, `focusedItemId` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`stateKey`))");
            database.execSQL("INSERT INTO `drive_focus_state_new` SELECT `stateKey`,`accountId`,`path`,`adapterPosition`,`focusedItemId`,`updatedAt` FROM `drive_focus_state`");
            database.execSQL("DROP TABLE `drive_focus_state`");
            database.execSQL("ALTER TABLE `drive_focus_state_new` RENAME TO `drive_focus_state`");
            // These index names equal those from the 1-to-2 step, so the schema check sees the
            // same indexes as before.
            database.execSQL("CREATE INDEX `index_drive_focus_state_accountId` ON `drive_focus_state` (`accountId`)");
            database.execSQL("CREATE INDEX `index_drive_focus_state_updatedAt` ON `drive_focus_state` (`updatedAt`)");
        }
    };
}
