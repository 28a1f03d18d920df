package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveImageActivity;
import com.github.tvbox.osc.jun.R;

public final class rh implements AccountProbe.StartCallback {
    public final int a;
    public final DriveImageActivity b;
    public final int c;
    public final int d;

    public rh(DriveImageActivity activity, int requestId, int target, int i) {
        this.a = i;
        this.b = activity;
        this.c = requestId;
        this.d = target;
    }

    @Override
    public void start(ProbeResult result) {
        // Case 1: the neighbour image resolved; a stale answer is dropped.
        DriveImageActivity activity = this.b;
        if (activity.destroyed || this.c != activity.requestSeq) return;
        activity.pendingRequest = "";
        if (!result.isSuccess()) {
            activity.stateView.setText(R.string.drive_image_switch_error);
            return;
        }
        StreamInfo stream = (StreamInfo) result.value;
        activity.currentIndex = this.d;
        activity.loadImage(activity.itemNames.get(this.d), stream.url, stream.headers);
    }
}
