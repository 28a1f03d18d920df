/*
 * Handles the answer to one page request of a drive search task. A late answer from an older round
 * is dropped. Otherwise a successful page adds its visible items that have not been seen yet to
 * the result adapter, stopping at the result cap, and stores the entry's next cursor in the round
 * state. A failure marks the entry as failed. Either way the activity then starts any queued
 * searches.
 */
package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveSearchActivity;

public final class SearchPageCallback implements AccountProbe.StartCallback {
    public final int kind;
    public final DriveSearchActivity activity;
    public final int roundId;
    public final DriveSearchActivity.SearchTask task;
    public final String taskKey;

    public SearchPageCallback(DriveSearchActivity activity, int roundId, DriveSearchActivity.SearchTask task, String key, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.roundId = roundId;
        this.task = task;
        this.taskKey = key;
    }

    @Override
    public final void start(ProbeResult result) {
        // An answer from a round that is no longer current changes nothing, not even the task's
        // request id.
        if (!activity.isCurrentRound(this.roundId)) return;
        this.task.requestId = "";
        if (result.isSuccess()) {
            ItemPage page = (ItemPage) result.value;
            DriveSearchActivity.ResultAdapter adapter = activity.resultAdapter;
            int start = adapter.items.size();
            for (DriveItem item : page.items) {
                if (adapter.items.size() >= DriveSearchActivity.MAX_RESULTS) break;
                if (!MediaKind.of(item).isVisible()) continue;
                DriveSearchActivity.SearchResult hit = new DriveSearchActivity.SearchResult(item, this.task.mountName, this.task.sectionPath);
                // idByKey removes duplicates across pages and tasks, and each new hit gets the
                // next stable id.
                if (adapter.idByKey.containsKey(hit.key)) continue;
                adapter.idByKey.put(hit.key, adapter.nextItemId++);
                adapter.items.add(hit);
            }
            // Only the appended range is announced; if nothing was added, the count is zero.
            adapter.notifyItemRangeInserted(start, adapter.items.size() - start);
            activity.roundState.recordResult(this.taskKey, true, page.nextPageToken);
        } else {
            activity.roundState.recordResult(this.taskKey, false, null);
        }
        activity.launchQueuedSearches(this.roundId);
    }
}
