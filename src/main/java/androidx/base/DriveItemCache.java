/*
 * Room entity holding one cached listing page as a payload string per cacheKey. cachedPage ignores
 * the page once expiresAt is not after now, and pruneCache trims pages by accessedAt.
 */
package androidx.base;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "drive_item_cache", indices = {@Index({"accountId"}), @Index({"accountId", "parentPath"}), @Index({"accessedAt"})})
public class DriveItemCache {
    @PrimaryKey
    @NonNull
    public String cacheKey = "";
    @NonNull
    public String accountId = "";
    @NonNull
    public String parentPath = "";
    @NonNull
    public String payload = "";
    public long expiresAt;
    public long accessedAt;
}
