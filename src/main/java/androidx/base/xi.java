package androidx.base;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DrivePlayerActivity;

public final class xi implements Runnable {
    public final int a;
    public final DrivePlayerActivity b;

    public xi(DrivePlayerActivity activity, int i) {
        this.a = i;
        this.b = activity;
    }

    @Override
    public final void run() {
        DrivePlayerActivity activity = this.b;
        xh dao = DriveDb.get(activity).driveDao();
        if (this.a == 1) {
            // direct_alist mode: the local account's client refreshes the URL.
            a00 row = dao.account(activity.accountId);
            if (row == null) return;
            DriveClient client = new DriveClient(CompletionSink.of(row));
            activity.runOnUiThread(() -> {
                if (activity.destroyed) client.close();
                else activity.driveProvider = client;
            });
            return;
        }
        // Case 0: the item shows in Recent at once, keeping any progress saved before.
        ui entry = dao.historyEntry(activity.historyId);
        if (entry == null) entry = new ui();
        entry.historyId = activity.historyId;
        entry.accountId = activity.accountId;
        entry.itemId = activity.itemId;
        entry.displayName = activity.title;
        entry.itemPath = activity.itemPath;
        entry.updatedAt = System.currentTimeMillis();
        dao.upsertHistory(entry);
    }
}
