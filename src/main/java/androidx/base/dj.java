package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveSearchActivity;

import java.util.List;

public final class dj implements Runnable {
    public final int a;
    public final DriveSearchActivity b;
    public final int c;
    public final List<si> d;

    public dj(DriveSearchActivity activity, int roundId, int i) {
        this(activity, roundId, null, i);
    }

    public dj(DriveSearchActivity activity, int roundId, List<si> entries, int i) {
        this.a = i;
        this.b = activity;
        this.c = roundId;
        this.d = entries;
    }

    @Override
    public final void run() {
        DriveSearchActivity activity = this.b;
        if (this.a < 2) {
            // Background (0 = public resources, 1 = my mounts), then on the main thread as 2 / 3.
            List<si> entries;
            try {
                DefaultDriveProvider gateway = new DefaultDriveProvider();
                entries = this.a == 0 ? gateway.publicResources() : gateway.mounts();
            } catch (Exception e) {
                entries = null;
            }
            activity.mainHandler.post(new dj(activity, this.c, entries, this.a + 2));
            return;
        }
        if (this.d == null) {
            activity.onTaskFailed(this.c);
            return;
        }
        if (!activity.isCurrentRound(this.c)) return;
        for (si entry : this.d) activity.addSearchEntry(entry);
        if (this.a == 2) activity.panSearchDone = true;
        else activity.secondarySearchDone = true;
        activity.pendingCount = Math.max(0, activity.pendingCount - 1);
        activity.launchQueuedSearches(this.c);
    }
}
