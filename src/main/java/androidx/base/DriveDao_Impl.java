/*
 * Implements DriveDao with hand-written SQL over the Room database, which is the only state it
 * holds. Reads go through list or first, which run a query and turn each cursor row into an entity
 * with one of the to* mappers. Writes go through write, which runs one statement in its own
 * transaction. Upserts use INSERT OR REPLACE, so a key collision replaces the old row.
 * deleteAccount wraps its five deletes in one outer transaction so they commit or roll back
 * together.
 */
package androidx.base;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

public final class DriveDao_Impl implements DriveDao {
    private final RoomDatabase database;

    public DriveDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
    }

    /**
     * Maps the cursor's current row to one entity; list has already positioned the cursor, so a
     * mapper must only read columns and never move it.
     */
    private interface Row<T> {
        T read(Cursor c);
    }

    /**
     * Runs the query with positional args and maps every row in cursor order. Try-with-resources
     * closes the cursor even if a mapper throws. A query with no matches gives an empty list,
     * never null.
     */
    private <T> List<T> list(Row<T> row, String sql, Object... args) {
        List<T> out = new ArrayList<>();
        try (Cursor c = this.database.query(new SimpleSQLiteQuery(sql, args))) {
            while (c.moveToNext()) {
                out.add(row.read(c));
            }
        }
        return out;
    }

    /**
     * Returns null when nothing matches. Every matching row is still read into the list before the
     * first one is taken.
     */
    private <T> T first(Row<T> row, String sql, Object... args) {
        List<T> out = list(row, sql, args);
        return out.isEmpty() ? null : out.get(0);
    }

    /**
     * Each statement runs in its own transaction. If execSQL throws, setTransactionSuccessful is
     * skipped, so endTransaction rolls the statement back. Inside runInTransaction, as in
     * deleteAccount, the transaction nests in the outer one.
     */
    private void write(String sql, Object... args) {
        this.database.beginTransaction();
        try {
            this.database.getOpenHelper().getWritableDatabase().execSQL(sql, args);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so a schema
     * mismatch fails instead of reading the wrong column.
     */
    private static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static long getLong(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    private static LocalDriveAccount toAccount(Cursor c) {
        LocalDriveAccount row = new LocalDriveAccount();
        row.accountId = getString(c, "accountId");
        row.providerType = getString(c, "providerType");
        row.displayName = getString(c, "displayName");
        row.endpoint = getString(c, "endpoint");
        row.credentialAlias = getString(c, "credentialAlias");
        // Stored as a 0/1 integer by upsertAccount; any nonzero value reads as true.
        row.enabled = getLong(c, "enabled") != 0;
        row.updatedAt = getLong(c, "updatedAt");
        return row;
    }

    private static DriveItemCache toCache(Cursor c) {
        DriveItemCache row = new DriveItemCache();
        row.cacheKey = getString(c, "cacheKey");
        row.accountId = getString(c, "accountId");
        row.parentPath = getString(c, "parentPath");
        row.payload = getString(c, "payload");
        row.expiresAt = getLong(c, "expiresAt");
        row.accessedAt = getLong(c, "accessedAt");
        return row;
    }

    private static DriveFavorite toFavorite(Cursor c) {
        DriveFavorite row = new DriveFavorite();
        row.favoriteId = getString(c, "favoriteId");
        row.accountId = getString(c, "accountId");
        row.itemId = getString(c, "itemId");
        row.displayName = getString(c, "displayName");
        row.itemPath = getString(c, "itemPath");
        row.updatedAt = getLong(c, "updatedAt");
        return row;
    }

    private static DrivePlayHistory toHistory(Cursor c) {
        DrivePlayHistory row = new DrivePlayHistory();
        row.historyId = getString(c, "historyId");
        row.accountId = getString(c, "accountId");
        row.itemId = getString(c, "itemId");
        row.displayName = getString(c, "displayName");
        row.itemPath = getString(c, "itemPath");
        row.positionMs = getLong(c, "positionMs");
        row.durationMs = getLong(c, "durationMs");
        row.updatedAt = getLong(c, "updatedAt");
        return row;
    }

    private static DriveFocusState toFocus(Cursor c) {
        DriveFocusState row = new DriveFocusState();
        row.stateKey = getString(c, "stateKey");
        row.accountId = getString(c, "accountId");
        row.path = getString(c, "path");
        // Narrowed from long; upsertFocusState writes an int, so the value round-trips unchanged.
        row.adapterPosition = (int) getLong(c, "adapterPosition");
        row.focusedItemId = getString(c, "focusedItemId");
        row.updatedAt = getLong(c, "updatedAt");
        return row;
    }

    @Override
    public List<LocalDriveAccount> accounts() {
        // NOCASE folds only ASCII letters, so "beta" and "Alpha" sort as Alpha, beta.
        return list(DriveDao_Impl::toAccount, "SELECT * FROM `drive_account` ORDER BY `displayName` COLLATE NOCASE");
    }

    @Override
    public LocalDriveAccount account(String accountId) {
        return first(DriveDao_Impl::toAccount, "SELECT * FROM `drive_account` WHERE `accountId` = ?", accountId);
    }

    @Override
    public void upsertAccount(LocalDriveAccount account) {
        // INSERT OR REPLACE swaps the whole row on a key collision, so every column is supplied.
        write("INSERT OR REPLACE INTO `drive_account` (`accountId`,`providerType`,`displayName`,`endpoint`,`credentialAlias`,`enabled`,`updatedAt`) VALUES (?,?,?,?,?,?,?)",
                account.accountId, account.providerType, account.displayName, account.endpoint, account.credentialAlias, account.enabled ? 1 : 0, account.updatedAt);
    }

    @Override
    public void deleteAccount(String accountId) {
        this.database.runInTransaction(() -> {
            // Dependent tables are cleared before drive_account itself.
            for (String table : new String[]{"drive_item_cache", "drive_favorite", "drive_play_history", "drive_focus_state", "drive_account"}) {
                write("DELETE FROM `" + table + "` WHERE `accountId` = ?", accountId);
            }
        });
    }

    @Override
    public DriveItemCache cachedPage(String cacheKey, long now) {
        // The comparison is strict, so a page with expiresAt 1000 is already stale at now 1000.
        // Reading does not change accessedAt; callers use touchCache for that.
        return first(DriveDao_Impl::toCache, "SELECT * FROM `drive_item_cache` WHERE `cacheKey` = ? AND `expiresAt` > ?", cacheKey, now);
    }

    @Override
    public void putCache(DriveItemCache page) {
        write("INSERT OR REPLACE INTO `drive_item_cache` (`cacheKey`,`accountId`,`parentPath`,`payload`,`expiresAt`,`accessedAt`) VALUES (?,?,?,?,?,?)",
                page.cacheKey, page.accountId, page.parentPath, page.payload, page.expiresAt, page.accessedAt);
    }

    @Override
    public void touchCache(String cacheKey, long accessedAt) {
        // Changes nothing when no row has this key.
        write("UPDATE `drive_item_cache` SET `accessedAt` = ? WHERE `cacheKey` = ?", accessedAt, cacheKey);
    }

    @Override
    public void pruneCache(long now, int keep) {
        // ?1 is now and ?2 is keep, each reused by position. Example: five unexpired pages
        // accessed at 10, 20, 30, 40 and 50 with keep 3 leave the pages at 30, 40 and 50, and
        // every expired page goes too. With keep 0 the table is emptied. A negative keep means no
        // limit in SQLite, so only expired pages go.
        write("DELETE FROM `drive_item_cache` WHERE `expiresAt` <= ?1 OR `cacheKey` NOT IN (SELECT `cacheKey` FROM `drive_item_cache` WHERE `expiresAt` > ?1 ORDER BY `accessedAt` DESC LIMIT ?2)", now, keep);
    }

    @Override
    public List<DriveFavorite> favorites() {
        return list(DriveDao_Impl::toFavorite, "SELECT * FROM `drive_favorite` ORDER BY `updatedAt` DESC");
    }

    @Override
    public DriveFavorite favorite(String accountId, String itemId) {
        return first(DriveDao_Impl::toFavorite, "SELECT * FROM `drive_favorite` WHERE `accountId` = ? AND `itemId` = ?", accountId, itemId);
    }

    @Override
    public void upsertFavorite(DriveFavorite favorite) {
        // A row colliding on favoriteId or on the unique (accountId, itemId) index is deleted and
        // replaced, so the insert does not fail on a duplicate.
        write("INSERT OR REPLACE INTO `drive_favorite` (`favoriteId`,`accountId`,`itemId`,`displayName`,`itemPath`,`updatedAt`) VALUES (?,?,?,?,?,?)",
                favorite.favoriteId, favorite.accountId, favorite.itemId, favorite.displayName, favorite.itemPath, favorite.updatedAt);
    }

    @Override
    public void deleteFavorite(String accountId, String itemId) {
        // Matches by account and item rather than favoriteId, so callers need not rebuild the id.
        write("DELETE FROM `drive_favorite` WHERE `accountId` = ? AND `itemId` = ?", accountId, itemId);
    }

    @Override
    public List<DrivePlayHistory> history() {
        return list(DriveDao_Impl::toHistory, "SELECT * FROM `drive_play_history` ORDER BY `updatedAt` DESC");
    }

    @Override
    public DrivePlayHistory historyEntry(String historyId) {
        return first(DriveDao_Impl::toHistory, "SELECT * FROM `drive_play_history` WHERE `historyId` = ?", historyId);
    }

    @Override
    public void upsertHistory(DrivePlayHistory entry) {
        write("INSERT OR REPLACE INTO `drive_play_history` (`historyId`,`accountId`,`itemId`,`displayName`,`itemPath`,`positionMs`,`durationMs`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)",
                entry.historyId, entry.accountId, entry.itemId, entry.displayName, entry.itemPath, entry.positionMs, entry.durationMs, entry.updatedAt);
    }

    @Override
    public void clearHistory() {
        // Removes the history of every account, not just one.
        write("DELETE FROM `drive_play_history`");
    }

    @Override
    public DriveFocusState focusState(String stateKey) {
        return first(DriveDao_Impl::toFocus, "SELECT * FROM `drive_focus_state` WHERE `stateKey` = ?", stateKey);
    }

    @Override
    public void upsertFocusState(DriveFocusState state) {
        write("INSERT OR REPLACE INTO `drive_focus_state` (`stateKey`,`accountId`,`path`,`adapterPosition`,`focusedItemId`,`updatedAt`) VALUES (?,?,?,?,?,?)",
                state.stateKey, state.accountId, state.path, state.adapterPosition, state.focusedItemId, state.updatedAt);
    }
}
