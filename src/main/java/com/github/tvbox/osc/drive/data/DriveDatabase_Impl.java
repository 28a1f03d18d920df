/*
 * Room database implementation that stores drive accounts, cached directory listings, favorites,
 * play history and saved focus positions in five SQLite tables. createOpenHelper hands Room a
 * delegate whose callbacks create, drop and check those tables, and the open helper calls them as
 * the database file is opened. When the database is opened, onOpen saves the handle and starts the
 * invalidation tracker built by createInvalidationTracker, so observers hear about changes to the
 * five tables. driveDao gives out one lazily built DAO for this database object, and
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.github.tvbox.osc.drive.data;

import androidx.base.DriveDao;
import androidx.base.DriveDao_Impl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Besides the DAO, everything here is a callback that RoomDatabase invokes: createOpenHelper and
 * createInvalidationTracker during setup, the others on request.
 */
public final class DriveDatabase_Impl extends DriveDatabase {
    public static final int RESERVED;
    /**
     * Written once under the lock in driveDao and read without it on later calls; stays null until
     * the first driveDao call.
     */
    private volatile DriveDao_Impl _driveDao;

    static {
        RESERVED = 0;
    }

    /**
     * Builds the open helper for the file named in the configuration, wiring in a RoomOpenHelper
     * callback that creates, validates or drops the schema for version 3 as needed.
     */
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash passed after the delegate is the same string createAllTables writes to
        // room_master_table. On open, RoomOpenHelper compares the stored hash with this one to
        // tell whether the file matches the current schema.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            // Runs only when the file is new, so IF NOT EXISTS is a guard rather than the normal
            // path; every table and index here must also appear in onValidateSchema or the next
            // open fails validation.
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Account rows are keyed by accountId, and each other table carries an accountId
                // column, but no foreign key links them, so deleting an account leaves its cache,
                // favorite, history and focus rows in place.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `drive_account` (`accountId` TEXT NOT NULL, `providerType` TEXT NOT NULL, `displayName` TEXT NOT NULL, `endpoint` TEXT NOT NULL, `credentialAlias` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`accountId`))");
                // Cache rows are keyed by cacheKey; expiresAt and accessedAt are plain INTEGER
                // columns, and nothing in this schema expires or evicts rows by them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `drive_item_cache` (`cacheKey` TEXT NOT NULL, `accountId` TEXT NOT NULL, `parentPath` TEXT NOT NULL, `payload` TEXT NOT NULL, `expiresAt` INTEGER NOT NULL, `accessedAt` INTEGER NOT NULL, PRIMARY KEY(`cacheKey`))");
                // The single-column accountId index duplicates the leading column of the composite
                // (accountId, parentPath) index below; both must stay, since validation compares
                // the full set of index names.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_drive_item_cache_accountId` ON `drive_item_cache` (`accountId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_drive_item_cache_accountId_parentPath` ON `drive_item_cache` (`accountId`, `parentPath`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_drive_item_cache_accessedAt` ON `drive_item_cache` (`accessedAt`)");
                // Favorites are keyed by favoriteId but also limited by the unique index below, so
                // two different favoriteId values cannot point at the same item of one account.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `drive_favorite` (`favoriteId` TEXT NOT NULL, `accountId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `itemPath` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`favoriteId`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_drive_favorite_accountId` ON `drive_favorite` (`accountId`)");
                // Unique on the pair: inserting a second row with accountId "a1" and itemId "x"
                // fails with a constraint error unless the insert uses a replacing conflict
                // strategy, even if favoriteId differs.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_drive_favorite_accountId_itemId` ON `drive_favorite` (`accountId`, `itemId`)");
                // positionMs and durationMs hold playback progress as whole numbers; the schema
                // sets no range, so a position past the duration is stored as given.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `drive_play_history` (`historyId` TEXT NOT NULL, `accountId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `itemPath` TEXT NOT NULL, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`historyId`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_drive_play_history_accountId` ON `drive_play_history` (`accountId`)");
                // Same pair rule as favorites: at most one history row per item per account.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_drive_play_history_accountId_itemId` ON `drive_play_history` (`accountId`, `itemId`)");
                // The updatedAt index serves ordering or pruning by time; validation expects it as
                // non-unique.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_drive_play_history_updatedAt` ON `drive_play_history` (`updatedAt`)");
                // Focus rows are keyed by stateKey, with adapterPosition and focusedItemId stored
                // together so a list position and the item that held focus can be restored as a
                // pair.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `drive_focus_state` (`stateKey` TEXT NOT NULL, `accountId` TEXT NOT NULL, `path` TEXT NOT NULL, `adapterPosition` INTEGER NOT NULL, `focusedItemId` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`stateKey`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_drive_focus_state_accountId` ON `drive_focus_state` (`accountId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_drive_focus_state_updatedAt` ON `drive_focus_state` (`updatedAt`)");
                // Room keeps its own bookkeeping table with a single row, id 42, holding the
                // schema identity hash.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row at id 42 even if this runs on a file
                // that already has one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '490ff239fb970786c693d1147349543e')");
            }

            // Called when Room falls back to destructive migration; it drops only the five data
            // tables, and createAllTables runs afterwards to rebuild them empty.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `drive_account`");
                _db.execSQL("DROP TABLE IF EXISTS `drive_item_cache`");
                _db.execSQL("DROP TABLE IF EXISTS `drive_favorite`");
                _db.execSQL("DROP TABLE IF EXISTS `drive_play_history`");
                _db.execSQL("DROP TABLE IF EXISTS `drive_focus_state`");
                // mCallbacks is null when no callbacks were added to the database builder, so each
                // loop here and below is guarded.
                if (DriveDatabase_Impl.this.mCallbacks != null) {
                    int _size = DriveDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DriveDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // The tables already exist when this runs; it only notifies the builder's callbacks
            // that the file was just created.
            public void onCreate(SupportSQLiteDatabase _db) {
                if (DriveDatabase_Impl.this.mCallbacks != null) {
                    int _size = DriveDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DriveDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after create or migration and validation have finished.
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle must be stored before the invalidation tracker starts, because the
                // tracker and later queries reach the database through it.
                DriveDatabase_Impl.this.mDatabase = _db;
                // Sets up change tracking on this connection before user callbacks run, so a
                // callback that writes data already triggers notifications.
                DriveDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (DriveDatabase_Impl.this.mCallbacks != null) {
                    int _size = DriveDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DriveDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Room's standard pre-migration step: it removes the FTS sync triggers it manages so
            // migration statements can alter tables freely.
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Rebuilds the expected shape of each table, reads the actual shape from the file with
            // TableInfo.read and compares them; the first mismatch ends the check with a message
            // showing both.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsDriveAccount = new HashMap<>(7);
                // Column arguments are name, declared type, NOT NULL flag, position in the primary
                // key (1 for the single key column, 0 for the rest), default value and where the
                // definition came from.
                _columnsDriveAccount.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 1, null, 1));
                _columnsDriveAccount.put("providerType", new TableInfo.Column("providerType", "TEXT", true, 0, null, 1));
                _columnsDriveAccount.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
                _columnsDriveAccount.put("endpoint", new TableInfo.Column("endpoint", "TEXT", true, 0, null, 1));
                _columnsDriveAccount.put("credentialAlias", new TableInfo.Column("credentialAlias", "TEXT", true, 0, null, 1));
                _columnsDriveAccount.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
                _columnsDriveAccount.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                // No table declares foreign keys, so each expected set is empty and a file that
                // had foreign keys added would fail the comparison.
                HashSet<TableInfo.ForeignKey> _foreignKeysDriveAccount = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesDriveAccount = new HashSet<>(0);
                TableInfo _infoDriveAccount = new TableInfo("drive_account", _columnsDriveAccount, _foreignKeysDriveAccount, _indicesDriveAccount);
                // The on-disk definition is read fresh from the file each time the database is
                // opened.
                TableInfo _existingDriveAccount = TableInfo.read(_db, "drive_account");
                // Comparison covers columns, foreign keys and indices together, so renaming an
                // index alone in createAllTables without changing it here is enough to fail
                // validation.
                if (!_infoDriveAccount.equals(_existingDriveAccount)) {
                    // The message names the table and the entity class it maps to, then prints the
                    // expected and found definitions for diagnosis.
                    return new RoomOpenHelper.ValidationResult(false, "drive_account(com.github.tvbox.osc.drive.data.LocalDriveAccount).\n Expected:\n" + _infoDriveAccount + "\n Found:\n" + _existingDriveAccount);
                }
                HashMap<String, TableInfo.Column> _columnsDriveItemCache = new HashMap<>(6);
                _columnsDriveItemCache.put("cacheKey", new TableInfo.Column("cacheKey", "TEXT", true, 1, null, 1));
                _columnsDriveItemCache.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, 1));
                _columnsDriveItemCache.put("parentPath", new TableInfo.Column("parentPath", "TEXT", true, 0, null, 1));
                _columnsDriveItemCache.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, 1));
                _columnsDriveItemCache.put("expiresAt", new TableInfo.Column("expiresAt", "INTEGER", true, 0, null, 1));
                _columnsDriveItemCache.put("accessedAt", new TableInfo.Column("accessedAt", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysDriveItemCache = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesDriveItemCache = new HashSet<>(3);
                _indicesDriveItemCache.add(new TableInfo.Index("index_drive_item_cache_accountId", false, Arrays.asList(new String[]{"accountId"})));
                _indicesDriveItemCache.add(new TableInfo.Index("index_drive_item_cache_accountId_parentPath", false, Arrays.asList(new String[]{"accountId", "parentPath"})));
                _indicesDriveItemCache.add(new TableInfo.Index("index_drive_item_cache_accessedAt", false, Arrays.asList(new String[]{"accessedAt"})));
                TableInfo _infoDriveItemCache = new TableInfo("drive_item_cache", _columnsDriveItemCache, _foreignKeysDriveItemCache, _indicesDriveItemCache);
                TableInfo _existingDriveItemCache = TableInfo.read(_db, "drive_item_cache");
                if (!_infoDriveItemCache.equals(_existingDriveItemCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "drive_item_cache(com.github.tvbox.osc.drive.data.DriveItemCache).\n Expected:\n" + _infoDriveItemCache + "\n Found:\n" + _existingDriveItemCache);
                }
                HashMap<String, TableInfo.Column> _columnsDriveFavorite = new HashMap<>(6);
                _columnsDriveFavorite.put("favoriteId", new TableInfo.Column("favoriteId", "TEXT", true, 1, null, 1));
                _columnsDriveFavorite.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, 1));
                _columnsDriveFavorite.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, 1));
                _columnsDriveFavorite.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
                _columnsDriveFavorite.put("itemPath", new TableInfo.Column("itemPath", "TEXT", true, 0, null, 1));
                _columnsDriveFavorite.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysDriveFavorite = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesDriveFavorite = new HashSet<>(2);
                _indicesDriveFavorite.add(new TableInfo.Index("index_drive_favorite_accountId", false, Arrays.asList(new String[]{"accountId"})));
                // The boolean marks this index unique, matching CREATE UNIQUE INDEX in
                // createAllTables; a mismatch in uniqueness counts as a schema difference.
                _indicesDriveFavorite.add(new TableInfo.Index("index_drive_favorite_accountId_itemId", true, Arrays.asList(new String[]{"accountId", "itemId"})));
                TableInfo _infoDriveFavorite = new TableInfo("drive_favorite", _columnsDriveFavorite, _foreignKeysDriveFavorite, _indicesDriveFavorite);
                TableInfo _existingDriveFavorite = TableInfo.read(_db, "drive_favorite");
                if (!_infoDriveFavorite.equals(_existingDriveFavorite)) {
                    return new RoomOpenHelper.ValidationResult(false, "drive_favorite(com.github.tvbox.osc.drive.data.DriveFavorite).\n Expected:\n" + _infoDriveFavorite + "\n Found:\n" + _existingDriveFavorite);
                }
                HashMap<String, TableInfo.Column> _columnsDrivePlayHistory = new HashMap<>(8);
                _columnsDrivePlayHistory.put("historyId", new TableInfo.Column("historyId", "TEXT", true, 1, null, 1));
                _columnsDrivePlayHistory.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, 1));
                _columnsDrivePlayHistory.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, 1));
                _columnsDrivePlayHistory.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
                _columnsDrivePlayHistory.put("itemPath", new TableInfo.Column("itemPath", "TEXT", true, 0, null, 1));
                _columnsDrivePlayHistory.put("positionMs", new TableInfo.Column("positionMs", "INTEGER", true, 0, null, 1));
                _columnsDrivePlayHistory.put("durationMs", new TableInfo.Column("durationMs", "INTEGER", true, 0, null, 1));
                _columnsDrivePlayHistory.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysDrivePlayHistory = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesDrivePlayHistory = new HashSet<>(3);
                _indicesDrivePlayHistory.add(new TableInfo.Index("index_drive_play_history_accountId", false, Arrays.asList(new String[]{"accountId"})));
                // Unique like the favorites pair index; the other two history indices are
                // non-unique.
                _indicesDrivePlayHistory.add(new TableInfo.Index("index_drive_play_history_accountId_itemId", true, Arrays.asList(new String[]{"accountId", "itemId"})));
                _indicesDrivePlayHistory.add(new TableInfo.Index("index_drive_play_history_updatedAt", false, Arrays.asList(new String[]{"updatedAt"})));
                TableInfo _infoDrivePlayHistory = new TableInfo("drive_play_history", _columnsDrivePlayHistory, _foreignKeysDrivePlayHistory, _indicesDrivePlayHistory);
                TableInfo _existingDrivePlayHistory = TableInfo.read(_db, "drive_play_history");
                if (!_infoDrivePlayHistory.equals(_existingDrivePlayHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "drive_play_history(com.github.tvbox.osc.drive.data.DrivePlayHistory).\n Expected:\n" + _infoDrivePlayHistory + "\n Found:\n" + _existingDrivePlayHistory);
                }
                HashMap<String, TableInfo.Column> _columnsDriveFocusState = new HashMap<>(6);
                _columnsDriveFocusState.put("stateKey", new TableInfo.Column("stateKey", "TEXT", true, 1, null, 1));
                _columnsDriveFocusState.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, 1));
                _columnsDriveFocusState.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                _columnsDriveFocusState.put("adapterPosition", new TableInfo.Column("adapterPosition", "INTEGER", true, 0, null, 1));
                _columnsDriveFocusState.put("focusedItemId", new TableInfo.Column("focusedItemId", "TEXT", true, 0, null, 1));
                _columnsDriveFocusState.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysDriveFocusState = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesDriveFocusState = new HashSet<>(2);
                _indicesDriveFocusState.add(new TableInfo.Index("index_drive_focus_state_accountId", false, Arrays.asList(new String[]{"accountId"})));
                _indicesDriveFocusState.add(new TableInfo.Index("index_drive_focus_state_updatedAt", false, Arrays.asList(new String[]{"updatedAt"})));
                TableInfo _infoDriveFocusState = new TableInfo("drive_focus_state", _columnsDriveFocusState, _foreignKeysDriveFocusState, _indicesDriveFocusState);
                TableInfo _existingDriveFocusState = TableInfo.read(_db, "drive_focus_state");
                if (!_infoDriveFocusState.equals(_existingDriveFocusState)) {
                    return new RoomOpenHelper.ValidationResult(false, "drive_focus_state(com.github.tvbox.osc.drive.data.DriveFocusState).\n Expected:\n" + _infoDriveFocusState + "\n Found:\n" + _existingDriveFocusState);
                }
                // Reached only when all five tables matched; Room then finishes opening and calls
                // onOpen.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "490ff239fb970786c693d1147349543e", "d564317f536753804a3e67f7f5bd3832");
        // The file name and context come from the builder configuration; a null name gives an
        // in-memory database in the SQLite helper.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The factory from the configuration builds the actual helper, so the SQLite
        // implementation can be swapped without touching this class.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Passes the five table names with empty shadow-table and view maps, since no FTS shadow
     * tables or views exist in this schema.
     */
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "drive_account", "drive_item_cache", "drive_favorite", "drive_play_history", "drive_focus_state");
    }

    /**
     * Empties all five tables but keeps their structure and the room_master_table row, so the
     * schema hash still matches on the next open.
     */
    public void clearAllTables() {
        // Throws if called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The deletes run in one transaction: if any fails, setTransactionSuccessful is
            // skipped and endTransaction rolls all of them back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `drive_account`");
            _db.execSQL("DELETE FROM `drive_item_cache`");
            _db.execSQL("DELETE FROM `drive_favorite`");
            _db.execSQL("DELETE FROM `drive_play_history`");
            _db.execSQL("DELETE FROM `drive_focus_state`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws, so the transaction is always closed before the
            // cleanup below.
            super.endTransaction();
            // A full write-ahead-log checkpoint moves the logged deletions into the main file
            // before compaction; the returned cursor is closed at once because only the side
            // effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so compaction is skipped if an outer
            // transaction on this connection is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Room checks that each DAO listed here has its required type converters registered; the map
     * must hold every DAO the database exposes.
     */
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // DriveDao.class needs no type converters, so its list is empty.
        _typeConvertersMap.put(DriveDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * Double-checked lazy creation. The volatile field makes a fully built DriveDao_Impl visible to threads
     * that skip the lock. At most one instance is created per database object.
     */
    public DriveDao driveDao() {
        DriveDao_Impl dao;
        if (this._driveDao != null) {
            return this._driveDao;
        }
        synchronized (this) {
            if (this._driveDao == null) {
                this._driveDao = new DriveDao_Impl(this);
            }
            // Reading the field inside the lock returns the instance this thread or a racing
            // thread just stored.
            dao = this._driveDao;
        }
        return dao;
    }
}
