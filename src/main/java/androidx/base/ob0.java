package androidx.base;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveSearchActivity;

import java.util.ArrayList;
import java.util.List;

public final class ob0 implements Runnable {
    public final int a;
    public final DriveSearchActivity b;
    public final int c;
    public final List<CompletionSink> d;

    public ob0(DriveSearchActivity activity, int roundId, int i) {
        this(activity, roundId, null, i);
    }

    public ob0(DriveSearchActivity activity, int roundId, List<CompletionSink> accounts, int i) {
        this.a = i;
        this.b = activity;
        this.c = roundId;
        this.d = accounts;
    }

    @Override
    public final void run() {
        DriveSearchActivity activity = this.b;
        if (this.a == 2) {
            // Background: the enabled local AList accounts, then on the main thread as 3.
            List<CompletionSink> accounts = new ArrayList<>();
            try {
                for (a00 row : DriveDb.get(activity).driveDao().accounts()) {
                    if (row.enabled) accounts.add(CompletionSink.of(row));
                }
            } catch (RuntimeException e) {
                accounts = null;
            }
            activity.mainHandler.post(new ob0(activity, this.c, accounts, 3));
            return;
        }
        if (this.d == null) {
            activity.onTaskFailed(this.c);
            return;
        }
        if (!activity.isCurrentRound(this.c)) return;
        for (CompletionSink account : this.d) {
            activity.registerSearchEntry(account.accountId, account.displayName, "/", new DriveClient(account));
        }
        activity.fileSearchDone = true;
        activity.pendingCount = Math.max(0, activity.pendingCount - 1);
        activity.launchQueuedSearches(this.c);
    }
}
