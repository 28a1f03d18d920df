package androidx.base;

import com.github.tvbox.osc.drive.ui.DrivePlayerActivity;

import java.util.HashMap;

/** The player's listener and the callback of its URL refresh. */
public final class vi implements d70.a, AccountProbe.StartCallback {
    public final DrivePlayerActivity a;

    public vi(DrivePlayerActivity activity) {
        this.a = activity;
    }

    @Override
    public void a() {
        a.hasPlayed = true;
    }

    /** A URL that played and then fails has most likely expired: it is resolved again, once per success. */
    @Override
    public void b(int what) {
        if (a.destroyed || a.urlUpdating || !a.hasPlayed) return;
        a.hasPlayed = false;
        a.urlUpdating = true;
        a.refreshPlayUrl();
    }

    @Override
    public void c() {
        a.savePlaybackProgress();
    }

    @Override
    public void start(ProbeResult result) {
        if (a.destroyed) return;
        a.urlRequestToken = "";
        a.urlUpdating = false;
        if (!result.isSuccess()) {
            a.onUrlRefreshFailed();
            return;
        }
        StreamInfo stream = (StreamInfo) result.value;
        a.playerFragment.W(a.title, stream.url, new HashMap<>(stream.headers), a.resumeKey);
    }
}
