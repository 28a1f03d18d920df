/*
 * Downloads a subtitle with a blocking OkHttp call and writes the whole body to a cache file. The
 * file is named from the MD5 of the subtitle id plus an extension taken from the subtitle's name.
 * The file then goes to the player fragment on the UI thread. While the call runs it is held in
 * activity.pendingCall, and it is cleared afterwards.
 */
package androidx.base;

import com.github.tvbox.osc.drive.ui.DrivePlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public final class SubtitleDownloadTask implements Runnable {
    public final int kind;
    public final DrivePlayerActivity activity;
    public final String url;
    public final HashMap<String, String> headers;
    public final String subtitleId;
    public final String subtitleName;

    public SubtitleDownloadTask(DrivePlayerActivity activity, String url, HashMap<String, String> headers, String id, String name, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
        this.headers = headers;
        this.subtitleId = id;
        this.subtitleName = name;
    }

    @Override
    public final void run() {
        // Case 2: download the subtitle into the cache and hand it to the player. Failures are ignored.
        Call call = Http.client.newCall(new Request.Builder().url(this.url).headers(Headers.of(this.headers)).build());
        // Set before execute so the call can be reached for the whole request; finally clears it
        // on every path.
        activity.pendingCall = call;
        // The same id always maps to the same file, so downloading it again overwrites the file.
        File file = new File(activity.getCacheDir(), "drive_sub_" + AppUtils.md5(this.subtitleId) + DrivePlayerActivity.getSubtitleExtension(this.subtitleName));
        try (Response response = call.execute(); OutputStream out = new FileOutputStream(file)) {
            if (!response.isSuccessful() || response.body() == null) return;
            out.write(response.body().bytes());
        } catch (Exception e) {
            // Any failure returns before the UI step, so the player only hears about a download
            // that completed.
            return;
        } finally {
            activity.pendingCall = null;
        }
        activity.runOnUiThread(() -> {
            // Checked again on the UI thread because the activity may have been destroyed during
            // the download.
            if (!activity.destroyed && activity.playerFragment != null) activity.playerFragment.loadSubtitle(file);
        });
    }
}
