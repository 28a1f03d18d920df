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

public final class q1 implements Runnable {
    public final int a;
    public final DrivePlayerActivity b;
    public final String c;
    public final HashMap<String, String> d;
    public final String e;
    public final String f;

    public q1(DrivePlayerActivity activity, String url, HashMap<String, String> headers, String id, String name, int i) {
        this.a = i;
        this.b = activity;
        this.c = url;
        this.d = headers;
        this.e = id;
        this.f = name;
    }

    @Override
    public final void run() {
        // Case 2: download the subtitle into the cache and hand it to the player. Failures are ignored.
        DrivePlayerActivity activity = this.b;
        Call call = w40.f.newCall(new Request.Builder().url(this.c).headers(Headers.of(this.d)).build());
        activity.pendingCall = call;
        File file = new File(activity.getCacheDir(), "drive_sub_" + hf.h(this.e) + DrivePlayerActivity.getSubtitleExtension(this.f));
        try (Response response = call.execute(); OutputStream out = new FileOutputStream(file)) {
            if (!response.isSuccessful() || response.body() == null) return;
            out.write(response.body().bytes());
        } catch (Exception e) {
            return;
        } finally {
            activity.pendingCall = null;
        }
        activity.runOnUiThread(() -> {
            if (!activity.destroyed && activity.playerFragment != null) activity.playerFragment.V(file);
        });
    }
}
