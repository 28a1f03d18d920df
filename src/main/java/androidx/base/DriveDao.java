package androidx.base;

import androidx.room.Dao;

import java.util.List;

@Dao
public interface DriveDao {
    List<LocalDriveAccount> accounts();

    LocalDriveAccount account(String accountId);

    void upsertAccount(LocalDriveAccount account);

    // Also deletes the account's cache, favourite, history and focus rows (no cascade since v3).
    void deleteAccount(String accountId);

    // The cached page for cacheKey, or null when there is none or it expired at or before now.
    DriveItemCache cachedPage(String cacheKey, long now);

    void putCache(DriveItemCache page);

    void touchCache(String cacheKey, long accessedAt);

    // Deletes expired pages, then all but the keep most recently accessed.
    void pruneCache(long now, int keep);

    List<DriveFavorite> favorites();

    DriveFavorite favorite(String accountId, String itemId);

    void upsertFavorite(DriveFavorite favorite);

    void deleteFavorite(String accountId, String itemId);

    List<DrivePlayHistory> history();

    DrivePlayHistory historyEntry(String historyId);

    void upsertHistory(DrivePlayHistory entry);

    void clearHistory();

    DriveFocusState focusState(String stateKey);

    void upsertFocusState(DriveFocusState state);
}
