package androidx.base;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DrivePlayerActivity;

public final class yi implements Runnable {
    public final DrivePlayerActivity a;
    public final long b;
    public final long c;

    public yi(DrivePlayerActivity activity, long position, long duration) {
        this.a = activity;
        this.b = position;
        this.c = duration;
    }

    @Override
    public final void run() {
        ui entry = new ui();
        entry.historyId = a.historyId;
        entry.accountId = a.accountId;
        entry.itemId = a.itemId;
        entry.displayName = a.title;
        entry.itemPath = a.itemPath;
        entry.positionMs = b;
        entry.durationMs = c;
        entry.updatedAt = System.currentTimeMillis();
        DriveDb.get(a).driveDao().upsertHistory(entry);
    }
}
