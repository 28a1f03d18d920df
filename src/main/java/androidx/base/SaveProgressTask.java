/*
 * Saves one play history row with upsert. The row is built from the player's identity fields and
 * the position and duration captured when the task was made, so a task that runs late still saves
 * the moment it was created for.
 */
package androidx.base;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DrivePlayerActivity;

public final class SaveProgressTask implements Runnable {
    public final DrivePlayerActivity activity;
    public final long position;
    public final long duration;

    public SaveProgressTask(DrivePlayerActivity activity, long position, long duration) {
        this.activity = activity;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void run() {
        DrivePlayHistory entry = new DrivePlayHistory();
        // The row keeps the activity's historyId, so repeated saves for one item go through upsert
        // under the same id.
        entry.historyId = activity.historyId;
        entry.accountId = activity.accountId;
        entry.itemId = activity.itemId;
        entry.displayName = activity.title;
        entry.itemPath = activity.itemPath;
        entry.positionMs = position;
        entry.durationMs = duration;
        entry.updatedAt = System.currentTimeMillis();
        DriveDb.get(activity).driveDao().upsertHistory(entry);
    }
}
