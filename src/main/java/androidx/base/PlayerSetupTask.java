/*
 * Runs one of two jobs for DrivePlayerActivity against DriveDao, selected by kind. Kind 1 builds a
 * DriveClient for the activity's account. Any other kind upserts the activity's play-history
 * entry.
 */
package androidx.base;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DrivePlayerActivity;

public final class PlayerSetupTask implements Runnable {
    public final int kind;
    public final DrivePlayerActivity activity;

    public PlayerSetupTask(DrivePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        DriveDao dao = DriveDb.get(activity).driveDao();
        if (this.kind == 1) {
            // direct_alist mode: the local account's client refreshes the URL.
            LocalDriveAccount row = dao.account(activity.accountId);
            // A missing account row leaves driveProvider as it was.
            if (row == null) return;
            DriveClient client = new DriveClient(CompletionSink.of(row));
            // The client is handed over on the UI thread. If the activity was destroyed in the
            // meantime, the client is closed instead of kept.
            activity.runOnUiThread(() -> {
                if (activity.destroyed) client.close();
                else activity.driveProvider = client;
            });
            return;
        }
        // Case 0: the item shows in Recent at once, keeping any progress saved before.
        DrivePlayHistory entry = dao.historyEntry(activity.historyId);
        if (entry == null) entry = new DrivePlayHistory();
        entry.historyId = activity.historyId;
        entry.accountId = activity.accountId;
        entry.itemId = activity.itemId;
        entry.displayName = activity.title;
        entry.itemPath = activity.itemPath;
        entry.updatedAt = System.currentTimeMillis();
        dao.upsertHistory(entry);
    }
}
