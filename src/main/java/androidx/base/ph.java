package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveSearchActivity;

public final class ph implements AccountProbe.StartCallback {
    public final int a;
    public final DriveSearchActivity b;
    public final int c;
    public final DriveSearchActivity.SearchTask d;
    public final String e;

    public ph(DriveSearchActivity activity, int roundId, DriveSearchActivity.SearchTask task, String key, int i) {
        this.a = i;
        this.b = activity;
        this.c = roundId;
        this.d = task;
        this.e = key;
    }

    @Override
    public final void start(ProbeResult result) {
        DriveSearchActivity activity = this.b;
        if (!activity.isCurrentRound(this.c)) return;
        this.d.requestId = "";
        if (result.isSuccess()) {
            ItemPage page = (ItemPage) result.value;
            DriveSearchActivity.ResultAdapter adapter = activity.resultAdapter;
            int start = adapter.items.size();
            for (DriveItem item : page.items) {
                if (adapter.items.size() >= 2400) break;
                if (!MediaKind.of(item).isVisible()) continue;
                DriveSearchActivity.SearchResult hit = new DriveSearchActivity.SearchResult(item, this.d.itemName, this.d.folderPath);
                if (adapter.idByKey.containsKey(hit.key)) continue;
                adapter.idByKey.put(hit.key, adapter.nextItemId++);
                adapter.items.add(hit);
            }
            adapter.notifyItemRangeInserted(start, adapter.items.size() - start);
            activity.roundState.a(this.e, true, page.nextPageToken);
        } else {
            activity.roundState.a(this.e, false, null);
        }
        activity.launchQueuedSearches(this.c);
    }
}
