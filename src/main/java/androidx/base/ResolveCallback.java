/*
 * Handles the stream answer for an item the browser opened. Like the browser's other callbacks, it
 * drops the answer if the activity is destroyed or a newer request has replaced this token. An
 * image opens the image viewer with the list's images. Video or audio first looks for a matching
 * subtitle, resolves it if one is found, and then launches the player.
 */
package androidx.base;

import android.content.Intent;
import android.view.View;

import com.github.tvbox.osc.drive.ui.DriveBrowserActivity;
import com.github.tvbox.osc.drive.ui.DriveImageActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ResolveCallback implements AccountProbe.StartCallback {
    public final int kind;
    public final DriveBrowserActivity activity;
    public final int token;
    public final MediaKind mediaKind;
    public final DriveItem item;

    public ResolveCallback(DriveBrowserActivity activity, int token, MediaKind mediaKind, DriveItem item, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.token = token;
        this.mediaKind = mediaKind;
        this.item = item;
    }

    @Override
    public void start(ProbeResult result) {
        if (activity.destroyed || this.token != activity.requestId) return;
        // An empty pendingRequest means nothing is in flight anymore.
        activity.pendingRequest = "";
        if (!result.isSuccess()) {
            activity.stateText.setText(activity.getErrorStringRes(result.error));
            return;
        }
        StreamInfo stream = (StreamInfo) result.value;
        activity.stateText.setVisibility(View.GONE);
        if (this.mediaKind == MediaKind.IMAGE) {
            // The viewer pages through the images of the current (sorted) list.
            ArrayList<String> ids = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            int index = -1;
            for (DriveItem item : activity.adapter.files) {
                if (MediaKind.of(item) != MediaKind.IMAGE) continue;
                // The index is taken before the add, so it is the clicked image's position among
                // the images; for example, the third image gives 2.
                if (item.itemId.equals(this.item.itemId)) index = ids.size();
                ids.add(item.itemId);
                names.add(item.name);
            }
            // If the clicked item is no longer in the list, the viewer gets only that one image.
            if (index < 0) {
                ids.clear();
                names.clear();
                ids.add(this.item.itemId);
                names.add(this.item.name);
                index = 0;
            }
            activity.startActivity(new Intent(activity, DriveImageActivity.class)
                    .putExtra("mount_id", activity.mountId)
                    .putExtra("provider_mode", activity.getIntent().getStringExtra("provider_mode"))
                    .putStringArrayListExtra("item_ids", ids)
                    .putStringArrayListExtra("item_names", names)
                    .putExtra("item_index", index)
                    .putExtra("title", this.item.name)
                    .putExtra("url", stream.url)
                    .putExtra("headers", new JSONObject(stream.headers).toString()));
            // finishOnOpen closes the browser once the viewer has started.
            if (activity.finishOnOpen) activity.finish();
            return;
        }
        // Video and audio: a subtitle with the same base name (or one starting with it) is resolved too.
        String base = DriveBrowserActivity.baseName(this.item.name);
        DriveItem subtitle = null;
        for (DriveItem item : activity.subtitles) {
            String name = DriveBrowserActivity.baseName(item.name);
            // An exact base-name match always replaces the current choice, so the last exact match
            // wins. A prefix match is taken only while nothing is chosen yet. For base "movie",
            // "movie.en" is chosen first and a later "movie" replaces it.
            if (name.equals(base) || subtitle == null && name.startsWith(base)) subtitle = item;
        }
        if (subtitle == null) {
            activity.launchPlayer(this.item, this.mediaKind, stream, null, null);
            return;
        }
        DriveItem sub = subtitle;
        // The subtitle request becomes the pending request, and its answer passes the same token
        // check.
        activity.pendingRequest = activity.provider.resolve(activity.mountId, sub.itemId, subResult -> {
            if (activity.destroyed || token != activity.requestId) return;
            activity.pendingRequest = "";
            // A failed subtitle resolve still starts playback, just without the subtitle stream.
            activity.launchPlayer(this.item, this.mediaKind, stream, sub, subResult.isSuccess() ? (StreamInfo) subResult.value : null);
        });
    }
}
