/*
 * Room entity recording where a browser's focus sat in one folder of an account: path, adapter
 * position and focused item, keyed by stateKey and stamped with updatedAt.
 */
package androidx.base;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "drive_focus_state", indices = {@Index({"accountId"}), @Index({"updatedAt"})})
public class DriveFocusState {
    @PrimaryKey
    @NonNull
    public String stateKey = "";
    @NonNull
    public String accountId = "";
    @NonNull
    public String path = "";
    public int adapterPosition;
    @NonNull
    public String focusedItemId = "";
    public long updatedAt;
}
