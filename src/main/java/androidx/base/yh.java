package androidx.base;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

public final class yh implements xh {
    private final RoomDatabase a;

    public yh(RoomDatabase roomDatabase) {
        this.a = roomDatabase;
    }

    private interface Row<T> {
        T read(Cursor c);
    }

    private <T> List<T> list(Row<T> row, String sql, Object... args) {
        List<T> out = new ArrayList<>();
        try (Cursor c = this.a.query(new SimpleSQLiteQuery(sql, args))) {
            while (c.moveToNext()) {
                out.add(row.read(c));
            }
        }
        return out;
    }

    private <T> T first(Row<T> row, String sql, Object... args) {
        List<T> out = list(row, sql, args);
        return out.isEmpty() ? null : out.get(0);
    }

    private void write(String sql, Object... args) {
        this.a.beginTransaction();
        try {
            this.a.getOpenHelper().getWritableDatabase().execSQL(sql, args);
            this.a.setTransactionSuccessful();
        } finally {
            this.a.endTransaction();
        }
    }

    private static String s(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static long l(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    private static a00 toAccount(Cursor c) {
        a00 r = new a00();
        r.accountId = s(c, "accountId");
        r.providerType = s(c, "providerType");
        r.displayName = s(c, "displayName");
        r.endpoint = s(c, "endpoint");
        r.credentialAlias = s(c, "credentialAlias");
        r.enabled = l(c, "enabled") != 0;
        r.updatedAt = l(c, "updatedAt");
        return r;
    }

    private static pi toCache(Cursor c) {
        pi r = new pi();
        r.cacheKey = s(c, "cacheKey");
        r.accountId = s(c, "accountId");
        r.parentPath = s(c, "parentPath");
        r.payload = s(c, "payload");
        r.expiresAt = l(c, "expiresAt");
        r.accessedAt = l(c, "accessedAt");
        return r;
    }

    private static bi toFavorite(Cursor c) {
        bi r = new bi();
        r.favoriteId = s(c, "favoriteId");
        r.accountId = s(c, "accountId");
        r.itemId = s(c, "itemId");
        r.displayName = s(c, "displayName");
        r.itemPath = s(c, "itemPath");
        r.updatedAt = l(c, "updatedAt");
        return r;
    }

    private static ui toHistory(Cursor c) {
        ui r = new ui();
        r.historyId = s(c, "historyId");
        r.accountId = s(c, "accountId");
        r.itemId = s(c, "itemId");
        r.displayName = s(c, "displayName");
        r.itemPath = s(c, "itemPath");
        r.positionMs = l(c, "positionMs");
        r.durationMs = l(c, "durationMs");
        r.updatedAt = l(c, "updatedAt");
        return r;
    }

    private static ci toFocus(Cursor c) {
        ci r = new ci();
        r.stateKey = s(c, "stateKey");
        r.accountId = s(c, "accountId");
        r.path = s(c, "path");
        r.adapterPosition = (int) l(c, "adapterPosition");
        r.focusedItemId = s(c, "focusedItemId");
        r.updatedAt = l(c, "updatedAt");
        return r;
    }

    @Override
    public List<a00> accounts() {
        return list(yh::toAccount, "SELECT * FROM `drive_account` ORDER BY `displayName` COLLATE NOCASE");
    }

    @Override
    public a00 account(String accountId) {
        return first(yh::toAccount, "SELECT * FROM `drive_account` WHERE `accountId` = ?", accountId);
    }

    @Override
    public void upsertAccount(a00 r) {
        write("INSERT OR REPLACE INTO `drive_account` (`accountId`,`providerType`,`displayName`,`endpoint`,`credentialAlias`,`enabled`,`updatedAt`) VALUES (?,?,?,?,?,?,?)",
                r.accountId, r.providerType, r.displayName, r.endpoint, r.credentialAlias, r.enabled ? 1 : 0, r.updatedAt);
    }

    @Override
    public void deleteAccount(String accountId) {
        this.a.runInTransaction(() -> {
            for (String table : new String[]{"drive_item_cache", "drive_favorite", "drive_play_history", "drive_focus_state", "drive_account"}) {
                write("DELETE FROM `" + table + "` WHERE `accountId` = ?", accountId);
            }
        });
    }

    @Override
    public pi cachedPage(String cacheKey, long now) {
        return first(yh::toCache, "SELECT * FROM `drive_item_cache` WHERE `cacheKey` = ? AND `expiresAt` > ?", cacheKey, now);
    }

    @Override
    public void putCache(pi r) {
        write("INSERT OR REPLACE INTO `drive_item_cache` (`cacheKey`,`accountId`,`parentPath`,`payload`,`expiresAt`,`accessedAt`) VALUES (?,?,?,?,?,?)",
                r.cacheKey, r.accountId, r.parentPath, r.payload, r.expiresAt, r.accessedAt);
    }

    @Override
    public void touchCache(String cacheKey, long accessedAt) {
        write("UPDATE `drive_item_cache` SET `accessedAt` = ? WHERE `cacheKey` = ?", accessedAt, cacheKey);
    }

    @Override
    public void pruneCache(long now, int keep) {
        write("DELETE FROM `drive_item_cache` WHERE `expiresAt` <= ?1 OR `cacheKey` NOT IN (SELECT `cacheKey` FROM `drive_item_cache` WHERE `expiresAt` > ?1 ORDER BY `accessedAt` DESC LIMIT ?2)", now, keep);
    }

    @Override
    public List<bi> favorites() {
        return list(yh::toFavorite, "SELECT * FROM `drive_favorite` ORDER BY `updatedAt` DESC");
    }

    @Override
    public bi favorite(String accountId, String itemId) {
        return first(yh::toFavorite, "SELECT * FROM `drive_favorite` WHERE `accountId` = ? AND `itemId` = ?", accountId, itemId);
    }

    @Override
    public void upsertFavorite(bi r) {
        write("INSERT OR REPLACE INTO `drive_favorite` (`favoriteId`,`accountId`,`itemId`,`displayName`,`itemPath`,`updatedAt`) VALUES (?,?,?,?,?,?)",
                r.favoriteId, r.accountId, r.itemId, r.displayName, r.itemPath, r.updatedAt);
    }

    @Override
    public void deleteFavorite(String accountId, String itemId) {
        write("DELETE FROM `drive_favorite` WHERE `accountId` = ? AND `itemId` = ?", accountId, itemId);
    }

    @Override
    public List<ui> history() {
        return list(yh::toHistory, "SELECT * FROM `drive_play_history` ORDER BY `updatedAt` DESC");
    }

    @Override
    public ui historyEntry(String historyId) {
        return first(yh::toHistory, "SELECT * FROM `drive_play_history` WHERE `historyId` = ?", historyId);
    }

    @Override
    public void upsertHistory(ui r) {
        write("INSERT OR REPLACE INTO `drive_play_history` (`historyId`,`accountId`,`itemId`,`displayName`,`itemPath`,`positionMs`,`durationMs`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)",
                r.historyId, r.accountId, r.itemId, r.displayName, r.itemPath, r.positionMs, r.durationMs, r.updatedAt);
    }

    @Override
    public void clearHistory() {
        write("DELETE FROM `drive_play_history`");
    }

    @Override
    public ci focusState(String stateKey) {
        return first(yh::toFocus, "SELECT * FROM `drive_focus_state` WHERE `stateKey` = ?", stateKey);
    }

    @Override
    public void upsertFocusState(ci r) {
        write("INSERT OR REPLACE INTO `drive_focus_state` (`stateKey`,`accountId`,`path`,`adapterPosition`,`focusedItemId`,`updatedAt`) VALUES (?,?,?,?,?,?)",
                r.stateKey, r.accountId, r.path, r.adapterPosition, r.focusedItemId, r.updatedAt);
    }
}
