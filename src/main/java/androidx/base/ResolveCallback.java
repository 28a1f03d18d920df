package androidx.base;

import android.content.Intent;
import android.view.View;

import com.github.tvbox.osc.drive.ui.DriveBrowserActivity;
import com.github.tvbox.osc.drive.ui.DriveImageActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ResolveCallback implements AccountProbe.StartCallback {
    public final int a;
    public final DriveBrowserActivity b;
    public final int c;
    public final MediaKind d;
    public final DriveItem e;

    public ResolveCallback(DriveBrowserActivity activity, int token, MediaKind kind, DriveItem item, int i) {
        this.a = i;
        this.b = activity;
        this.c = token;
        this.d = kind;
        this.e = item;
    }

    @Override
    public void start(ProbeResult result) {
        DriveBrowserActivity activity = this.b;
        if (activity.destroyed || this.c != activity.requestId) return;
        activity.pendingTask = "";
        if (!result.isSuccess()) {
            activity.stateText.setText(activity.getErrorStringRes(result.error));
            return;
        }
        StreamInfo stream = (StreamInfo) result.value;
        activity.stateText.setVisibility(View.GONE);
        if (this.d == MediaKind.IMAGE) {
            // The viewer pages through the images of the current (sorted) list.
            ArrayList<String> ids = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            int index = -1;
            for (DriveItem item : activity.adapter.files) {
                if (MediaKind.of(item) != MediaKind.IMAGE) continue;
                if (item.itemId.equals(this.e.itemId)) index = ids.size();
                ids.add(item.itemId);
                names.add(item.name);
            }
            if (index < 0) {
                ids.clear();
                names.clear();
                ids.add(this.e.itemId);
                names.add(this.e.name);
                index = 0;
            }
            activity.startActivity(new Intent(activity, DriveImageActivity.class)
                    .putExtra("mount_id", activity.mountId)
                    .putExtra("provider_mode", activity.getIntent().getStringExtra("provider_mode"))
                    .putStringArrayListExtra("item_ids", ids)
                    .putStringArrayListExtra("item_names", names)
                    .putExtra("item_index", index)
                    .putExtra("title", this.e.name)
                    .putExtra("url", stream.url)
                    .putExtra("headers", new JSONObject(stream.headers).toString()));
            if (activity.finishOnOpen) activity.finish();
            return;
        }
        // Video and audio: a subtitle with the same base name (or one starting with it) is resolved too.
        String base = DriveBrowserActivity.baseName(this.e.name);
        DriveItem subtitle = null;
        for (DriveItem item : activity.subtitles) {
            String name = DriveBrowserActivity.baseName(item.name);
            if (name.equals(base) || subtitle == null && name.startsWith(base)) subtitle = item;
        }
        if (subtitle == null) {
            activity.launchPlayer(this.e, this.d, stream, null, null);
            return;
        }
        DriveItem sub = subtitle;
        int token = this.c;
        activity.pendingTask = activity.provider.resolve(activity.mountId, sub.itemId, subResult -> {
            if (activity.destroyed || token != activity.requestId) return;
            activity.pendingTask = "";
            activity.launchPlayer(this.e, this.d, stream, sub, subResult.isSuccess() ? (StreamInfo) subResult.value : null);
        });
    }
}
