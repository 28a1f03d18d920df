/*
 * Loads gateway entries for a search round in two passes. Kind 0 or 1 fetches public resources or
 * mounts in the background. It then posts kind 2 or 3 to mainHandler, which adds the entries, sets
 * that source's done flag, lowers pendingCount and launches queued searches. A null list reports
 * failure for the round.
 */
package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveSearchActivity;

import java.util.List;

public final class SearchGatewayLoadTask implements Runnable {
    public final int kind;
    public final DriveSearchActivity activity;
    public final int roundId;
    public final List<DriveHomeEntry> entries;

    public SearchGatewayLoadTask(DriveSearchActivity activity, int roundId, int kind) {
        this(activity, roundId, null, kind);
    }

    public SearchGatewayLoadTask(DriveSearchActivity activity, int roundId, List<DriveHomeEntry> entries, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.roundId = roundId;
        this.entries = entries;
    }

    @Override
    public final void run() {
        if (this.kind < 2) {
            // Background (0 = public resources, 1 = my mounts), then on the main thread as 2 / 3.
            List<DriveHomeEntry> entries;
            try {
                DefaultDriveProvider gateway = new DefaultDriveProvider();
                entries = this.kind == 0 ? gateway.publicResources() : gateway.mounts();
            } catch (Exception e) {
                // null marks failure, as opposed to an empty list.
                entries = null;
            }
            // Adding 2 keeps the source on the main-thread pass: 0 becomes 2 for public resources
            // and 1 becomes 3 for mounts.
            activity.mainHandler.post(new SearchGatewayLoadTask(activity, this.roundId, entries, this.kind + 2));
            return;
        }
        if (this.entries == null) {
            activity.onTaskFailed(this.roundId);
            return;
        }
        // Entries that come back for a round that has been replaced are dropped.
        if (!activity.isCurrentRound(this.roundId)) return;
        for (DriveHomeEntry entry : this.entries) activity.addSearchEntry(entry);
        if (this.kind == 2) activity.panSearchDone = true;
        else activity.secondarySearchDone = true;
        // The count never goes below zero, for example 0 stays 0.
        activity.pendingCount = Math.max(0, activity.pendingCount - 1);
        activity.launchQueuedSearches(this.roundId);
    }
}
