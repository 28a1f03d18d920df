/*
 * Room entity for one favourited drive file: one row per favoriteId, unique per (accountId,
 * itemId), and updatedAt gives the newest-first order of favorites().
 */
package androidx.base;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "drive_favorite", indices = {@Index({"accountId"}), @Index(value = {"accountId", "itemId"}, unique = true)})
public class DriveFavorite {
    @PrimaryKey
    @NonNull
    public String favoriteId = "";
    @NonNull
    public String accountId = "";
    @NonNull
    public String itemId = "";
    @NonNull
    public String displayName = "";
    @NonNull
    public String itemPath = "";
    public long updatedAt;
}
