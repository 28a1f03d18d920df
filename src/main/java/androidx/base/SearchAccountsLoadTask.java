/*
 * Loads the enabled local accounts for a search round in two passes. Kind 2 reads the database in
 * the background and posts a kind 3 instance to mainHandler. Kind 3 reports failure or registers
 * one search entry per account, then marks the file search done and starts the queued searches.
 * roundId ties both passes to the round that asked.
 */
package androidx.base;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveSearchActivity;

import java.util.ArrayList;
import java.util.List;

public final class SearchAccountsLoadTask implements Runnable {
    public final int kind;
    public final DriveSearchActivity activity;
    public final int roundId;
    public final List<CompletionSink> accounts;

    public SearchAccountsLoadTask(DriveSearchActivity activity, int roundId, int kind) {
        this(activity, roundId, null, kind);
    }

    public SearchAccountsLoadTask(DriveSearchActivity activity, int roundId, List<CompletionSink> accounts, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.roundId = roundId;
        this.accounts = accounts;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            // Background: the enabled local AList accounts, then on the main thread as 3.
            List<CompletionSink> accounts = new ArrayList<>();
            try {
                for (LocalDriveAccount row : DriveDb.get(activity).driveDao().accounts()) {
                    if (row.enabled) accounts.add(CompletionSink.of(row));
                }
            } catch (RuntimeException e) {
                // null marks a failed read, as opposed to an empty list when no account is
                // enabled.
                accounts = null;
            }
            activity.mainHandler.post(new SearchAccountsLoadTask(activity, this.roundId, accounts, 3));
            return;
        }
        if (this.accounts == null) {
            // Failure is reported before the round check, so onTaskFailed gets the roundId and
            // decides for itself.
            activity.onTaskFailed(this.roundId);
            return;
        }
        // A result for a round that has been replaced is dropped without touching the counters.
        if (!activity.isCurrentRound(this.roundId)) return;
        for (CompletionSink account : this.accounts) {
            // Each account is searched from its root "/" through its own DriveClient.
            activity.registerSearchEntry(account.accountId, account.displayName, "/", new DriveClient(account));
        }
        activity.fileSearchDone = true;
        // The count never goes below zero: 0 stays 0 and 2 becomes 1.
        activity.pendingCount = Math.max(0, activity.pendingCount - 1);
        activity.launchQueuedSearches(this.roundId);
    }
}
