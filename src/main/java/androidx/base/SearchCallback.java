/*
 * Applies a search page answer to the browser only while the activity is alive and the token is
 * still the current request. It also passes whether a page token is set.
 */
package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveBrowserActivity;

public final class SearchCallback implements AccountProbe.StartCallback {
    public final DriveBrowserActivity activity;
    public final int token;

    public SearchCallback(DriveBrowserActivity activity, int token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void start(ProbeResult result) {
        if (activity.destroyed || token != activity.requestId) return;
        activity.pendingRequest = "";
        activity.applyPage(result, activity.currentPageToken.length() > 0);
    }
}
