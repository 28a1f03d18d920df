package androidx.base;

import androidx.room.Dao;

import java.util.List;

@Dao
public interface xh {
    List<a00> accounts();

    a00 account(String accountId);

    void upsertAccount(a00 account);

    // Also deletes the account's cache, favourite, history and focus rows (no cascade since v3).
    void deleteAccount(String accountId);

    // The cached page for cacheKey, or null when there is none or it expired at or before now.
    pi cachedPage(String cacheKey, long now);

    void putCache(pi page);

    void touchCache(String cacheKey, long accessedAt);

    // Deletes expired pages, then all but the keep most recently accessed.
    void pruneCache(long now, int keep);

    List<bi> favorites();

    bi favorite(String accountId, String itemId);

    void upsertFavorite(bi favorite);

    void deleteFavorite(String accountId, String itemId);

    List<ui> history();

    ui historyEntry(String historyId);

    void upsertHistory(ui entry);

    void clearHistory();

    ci focusState(String stateKey);

    void upsertFocusState(ci state);
}
