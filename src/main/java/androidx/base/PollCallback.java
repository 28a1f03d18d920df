package androidx.base;

import android.widget.Toast;

import com.github.tvbox.osc.drive.ui.DriveCloudAuthActivity;
import com.github.tvbox.osc.jun.R;

/** The answer to a status poll (main thread); as a Runnable, the next poll. */
public final class PollCallback implements AccountProbe.StartCallback, Runnable {
    public final DriveCloudAuthActivity activity;
    public final long session;
    public final String deviceCode;

    public PollCallback(DriveCloudAuthActivity activity, long session, String code) {
        this.activity = activity;
        this.session = session;
        this.deviceCode = code;
    }

    @Override
    public final void start(ProbeResult result) {
        // An answer about an older code, or one that comes after a refresh or close, is dropped.
        if (activity.destroyed || !activity.sessionCounter.isCurrent(this.session) || !this.deviceCode.equals(activity.deviceCode)) return;
        activity.pendingTask = null;
        String status = result.isSuccess() ? (String) result.value : "";
        switch (status) {
            case "pending":
            case "scanned":
                if (status.equals("scanned")) activity.stateText.setText(R.string.drive_auth_scanned);
                activity.handler.postDelayed(this, 2000L);
                break;
            case "confirmed":
                // The gateway has added the mount: it shows under my drives.
                Toast.makeText(activity, R.string.drive_auth_success, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case "expired":
                activity.stateText.setText(R.string.drive_auth_expired);
                break;
            default:
                activity.stateText.setText(R.string.drive_auth_error);
                break;
        }
    }

    @Override
    public final void run() {
        this.activity.pollAuthStatus(this.session);
    }
}
