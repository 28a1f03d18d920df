/*
 * Room entity for one playback record: one row per historyId, unique per (accountId, itemId),
 * holding position and duration in milliseconds. history() lists the rows newest updatedAt first.
 */
package androidx.base;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "drive_play_history", indices = {@Index({"accountId"}), @Index(value = {"accountId", "itemId"}, unique = true), @Index({"updatedAt"})})
public class DrivePlayHistory {
    @PrimaryKey
    @NonNull
    public String historyId = "";
    @NonNull
    public String accountId = "";
    @NonNull
    public String itemId = "";
    @NonNull
    public String displayName = "";
    @NonNull
    public String itemPath = "";
    public long positionMs;
    public long durationMs;
    public long updatedAt;
}
