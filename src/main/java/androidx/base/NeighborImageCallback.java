/*
 * Callback for resolving a neighbouring image in DriveImageActivity. On success it moves
 * currentIndex to targetIndex and loads that item's name with the stream URL and headers. On
 * failure it shows the switch error and keeps the current image.
 */
package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveImageActivity;
import com.github.tvbox.osc.jun.R;

public final class NeighborImageCallback implements AccountProbe.StartCallback {
    public final int kind;
    public final DriveImageActivity activity;
    public final int requestId;
    public final int targetIndex;

    public NeighborImageCallback(DriveImageActivity activity, int requestId, int target, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.requestId = requestId;
        this.targetIndex = target;
    }

    @Override
    public void start(ProbeResult result) {
        // Case 1: the neighbour image resolved; a stale answer is dropped.
        if (activity.destroyed || this.requestId != activity.requestSeq) return;
        // This is cleared only for a current answer, so a stale one cannot wipe the value of a
        // newer request.
        activity.pendingRequest = "";
        if (!result.isSuccess()) {
            activity.stateView.setText(R.string.drive_image_switch_error);
            return;
        }
        StreamInfo stream = (StreamInfo) result.value;
        activity.currentIndex = this.targetIndex;
        activity.loadImage(activity.itemNames.get(this.targetIndex), stream.url, stream.headers);
    }
}
