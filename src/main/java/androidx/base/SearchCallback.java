package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveBrowserActivity;

public final class SearchCallback implements AccountProbe.StartCallback {
    public final DriveBrowserActivity a;
    public final int b;

    public SearchCallback(DriveBrowserActivity activity, int token) {
        this.a = activity;
        this.b = token;
    }

    @Override
    public void start(ProbeResult result) {
        if (a.destroyed || b != a.requestId) return;
        a.pendingTask = "";
        a.applyPage(result, a.currentPageToken.length() > 0);
    }
}
