/*
 * Loads a folder page for DriveBrowserActivity (kind 0) and restores the focused item after the
 * page is shown (kind 1). Kind 0 reads the saved focus and any cached first page on the executor.
 * Then, on the UI thread, it either shows the cached page or asks the provider, and a fresh first
 * page is written back to the cache on the executor. Answers whose token no longer equals
 * activity.requestId are dropped, so only the newest request changes the screen.
 */
package androidx.base;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveBrowserActivity;

public final class DirectoryLoadTask implements Runnable {
    /** How long a cached first page is used, and how many cached pages are kept. */
    public static final long CACHE_TTL = 10 * 60 * 1000L;
    /**
     * CACHE_TTL is 600,000 ms, which is ten minutes, and it is added to each write time to give
     * the expiry. CACHE_KEEP is passed to pruneCache with that write time.
     */
    public static final int CACHE_KEEP = 200;

    public final int kind;
    public final DriveBrowserActivity activity;
    public final String pathOrItemId;
    public final int tokenOrPosition;

    public DirectoryLoadTask(DriveBrowserActivity activity, String pathOrItemId, int tokenOrPosition, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.pathOrItemId = pathOrItemId;
        this.tokenOrPosition = tokenOrPosition;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            // pathOrItemId = the item to focus, tokenOrPosition = the position used when it is gone.
            int index = activity.adapter.indexOfItemId(this.pathOrItemId);
            // When the item is gone, the saved position is clamped to the last item: position 7 in
            // a list of 5 gives index 4. An empty list gives -1, and then nothing is focused.
            if (index < 0) index = Math.min(this.tokenOrPosition, activity.adapter.getItemCount() - 1);
            if (index < 0) return;
            RecyclerView grid = activity.gridView;
            grid.scrollToPosition(index);
            int target = index;
            // The view holder exists only after the scroll has been laid out, so the focus request
            // is posted. If the holder is still missing, focus stays where it is.
            grid.post(() -> {
                RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(target);
                if (holder != null) holder.itemView.requestFocus();
            });
            return;
        }
        // Case 0, on the executor: pathOrItemId = folder path, tokenOrPosition = request token. A first
        // page comes from the cache while it is fresh; otherwise from the provider, and a first page is
        // then cached.
        String path = this.pathOrItemId;
        int token = this.tokenOrPosition;
        String pageToken = activity.currentPageToken;
        // A non-empty page token means a later page is being appended. Such pages never use the
        // cache or the saved focus.
        boolean append = pageToken.length() > 0;
        DriveDao dao = DriveDb.get(activity).driveDao();
        String key = activity.cacheKey(path);
        long now = System.currentTimeMillis();
        DriveFocusState focus = append ? null : dao.focusState(activity.historyIdFor(path));
        ItemPage cached = null;
        DriveItemCache row = append ? null : dao.cachedPage(key, now);
        if (row != null) {
            try {
                cached = DriveBrowserActivity.parsePage(row.payload);
                // A page that parses has its access time refreshed. An unreadable payload is
                // ignored, and the page is fetched from the provider instead.
                dao.touchCache(key, now);
            } catch (Exception ignored) {
            }
        }
        ItemPage page = cached;
        activity.runOnUiThread(() -> {
            // The check is made here and again in the provider's callback, because a newer request
            // or closing the activity can come in between.
            if (activity.destroyed || token != activity.requestId) return;
            if (page != null) {
                show(ProbeResult.success(page), false, focus);
                return;
            }
            activity.pendingRequest = activity.provider.list(activity.mountId, path, pageToken, result -> {
                if (activity.destroyed || token != activity.requestId) return;
                // pendingRequest is cleared once the answer has arrived.
                activity.pendingRequest = "";
                if (!append && result.isSuccess()) {
                    activity.executor.execute(() -> {
                        try {
                            DriveItemCache entry = new DriveItemCache();
                            entry.cacheKey = key;
                            entry.accountId = activity.mountId;
                            entry.parentPath = path;
                            entry.payload = DriveBrowserActivity.serializePage((ItemPage) result.value);
                            entry.accessedAt = System.currentTimeMillis();
                            entry.expiresAt = entry.accessedAt + CACHE_TTL;
                            dao.putCache(entry);
                            dao.pruneCache(entry.accessedAt, CACHE_KEEP);
                        } catch (Exception ignored) {
                        }
                    });
                }
                show(result, append, focus);
            });
        });
    }

    private void show(ProbeResult result, boolean append, DriveFocusState focus) {
        activity.applyPage(result, append);
        // The focus saved for this folder wins over the one applyPage keeps.
        if (focus != null && result.isSuccess()) {
            activity.gridView.post(new DirectoryLoadTask(activity, focus.focusedItemId, focus.adapterPosition, 1));
        }
    }
}
