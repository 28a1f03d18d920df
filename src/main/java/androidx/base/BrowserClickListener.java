/*
 * Handles three buttons of DriveBrowserActivity, and kind picks the button: search, cycle the sort
 * order, or load the next page.
 */
package androidx.base;

import android.view.View;

import com.github.tvbox.osc.drive.ui.DriveBrowserActivity;

public final class BrowserClickListener implements View.OnClickListener {
    public final int kind;
    public final DriveBrowserActivity activity;

    public BrowserClickListener(DriveBrowserActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                activity.search();
                break;
            case 1: {
                // DEFAULT, NAME, SIZE, then DEFAULT again.
                DriveBrowserActivity.SortMode[] modes = DriveBrowserActivity.SortMode.values();
                activity.sortMode = modes[(activity.sortMode.ordinal() + 1) % modes.length];
                activity.sortButton.setText(activity.sortMode.label);
                // The shown list is rebuilt from sortedItems in the new order without a new
                // request.
                activity.adapter.files.clear();
                activity.adapter.files.addAll(activity.sortedItems());
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                // The next page, appended to the list.
                if (activity.nextPageToken.length() == 0 || activity.provider == null) return;
                activity.moreButton.setEnabled(false);
                // Reaching this point means a further page exists, because its token is non-empty.
                // currentPageToken is set before the load because DirectoryLoadTask reads it and
                // treats a non-empty token as an append.
                activity.currentPageToken = activity.nextPageToken;
                activity.pageIndex++;
                // Raising requestId makes any answer still on its way for an older request stale,
                // because the loaders drop results whose token differs.
                int token = ++activity.requestId;
                // During a search the next page comes from provider.search; otherwise the current
                // folder is listed again from this page token.
                if (activity.searchQuery.length() > 0) {
                    activity.pendingRequest = activity.provider.search(activity.mountId, activity.searchQuery,
                            activity.currentPageToken, new SearchCallback(activity, token));
                } else {
                    activity.executor.execute(new DirectoryLoadTask(activity, activity.currentPath, token, 0));
                }
                break;
            }
            default:
                break;
        }
    }
}
