/*
 * Downloads the jar at url with the shared Http client into a temp file. It then opens the file as
 * a zip to check that it holds entries. The outcome reaches CancelCallback.onProbe on the
 * handler's thread. file is set on OkHttp's callback thread and read by release on another thread,
 * which is why it is volatile; release deletes nothing until start has created the file.
 */
package androidx.base;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/** Fetches the spider jar into a temporary file and checks that it is a jar; release deletes the file. */
public final class JarProbe implements Releasable {
    public interface CancelCallback {
        void onProbe(boolean accepted, String statusSummary);
    }

    public final String url;
    public final Handler handler;
    public volatile File file;

    public JarProbe(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    public void start(CancelCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // An unparseable url never reaches the network, and the callback is still posted
            // rather than called inline, just like the network outcomes.
            handler.post(() -> callback.onProbe(false, "BAD_URL"));
            return;
        }
        Http.client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onProbe(false, String.valueOf(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean accepted = false;
                String summary;
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    File jar = File.createTempFile("spider", ".jar");
                    // The file is recorded before the body is written, so release can delete a
                    // partial download even when the copy or the zip check throws.
                    file = jar;
                    try (BufferedSink sink = Okio.buffer(Okio.sink(jar))) {
                        sink.writeAll(r.body().source());
                    }
                    try (ZipFile zip = new ZipFile(jar)) {
                        // An archive with no entries is rejected. A file that is not a zip makes
                        // ZipFile throw, which sends control to the catch, and the exception text
                        // becomes the summary.
                        accepted = zip.size() > 0;
                        summary = "entries=" + zip.size();
                    }
                } catch (IOException e) {
                    summary = String.valueOf(e);
                }
                // The lambda needs effectively final copies, since accepted and summary are each
                // assigned more than once.
                boolean ok = accepted;
                String status = summary;
                handler.post(() -> callback.onProbe(ok, status));
            }
        });
    }

    @Override
    public void release() {
        File jar = file;
        if (jar != null) jar.delete();
    }
}
