package androidx.base;

import com.github.tvbox.osc.drive.ui.DrivePlayerActivity;

import java.util.HashMap;

/** The player's listener and the callback of its URL refresh. */
public final class PlayerCallback implements PlayerFragment.Listener, AccountProbe.StartCallback {
    public final DrivePlayerActivity activity;

    public PlayerCallback(DrivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        activity.hasPlayed = true;
    }

    /** A URL that played and then fails has most likely expired: it is resolved again, once per success. */
    @Override
    public void onError(int what) {
        if (activity.destroyed || activity.urlUpdating || !activity.hasPlayed) return;
        activity.hasPlayed = false;
        activity.urlUpdating = true;
        activity.refreshPlayUrl();
    }

    @Override
    public void onCompletion() {
        activity.savePlaybackProgress();
    }

    @Override
    public void start(ProbeResult result) {
        if (activity.destroyed) return;
        activity.urlRequestToken = "";
        activity.urlUpdating = false;
        if (!result.isSuccess()) {
            activity.onUrlRefreshFailed();
            return;
        }
        StreamInfo stream = (StreamInfo) result.value;
        activity.playerFragment.play(activity.title, stream.url, new HashMap<>(stream.headers), activity.resumeKey);
    }
}
