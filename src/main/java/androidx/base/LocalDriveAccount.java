/*
 * Room entity for the drive_account table, with one row per account keyed by accountId. Every
 * string column is non-null and defaults to an empty string.
 */
package androidx.base;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "drive_account")
public class LocalDriveAccount {
    @PrimaryKey
    @NonNull
    public String accountId = "";
    @NonNull
    public String providerType = "";
    @NonNull
    public String displayName = "";
    @NonNull
    public String endpoint = "";
    @NonNull
    public String credentialAlias = "";
    public boolean enabled;
    public long updatedAt;
}
