/*
 * Talks to the pan gateway over HTTP. list, search and resolve run in the background through
 * AsyncExecutors.start, while the public, mount and QR methods block the caller. url builds every
 * request address from the base in Hawk, get sends it, and call reads the answer, turning bad
 * statuses and bad JSON into a ProviderError. Running operations are kept in pending by id so that
 * cancel and release can stop them, and after release, list, search and resolve return an empty
 * id.
 */
package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveBrowserActivity;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The pan gateway client; its base URL is the Hawk key pan_gateway_primary_url. */
public final class DefaultDriveProvider implements DriveProvider {
    /**
     * Maps each request id to its task. An id removed from here no longer gets its callback,
     * because AsyncExecutors.start delivers only while the id is still present.
     */
    public final Map<String, Future<?>> pending = new ConcurrentHashMap<>();
    public volatile boolean released;

    @Override
    public String list(String mountId, String path, String pageToken, AccountProbe.StartCallback callback) {
        return page(url("list", "mountId", mountId, "path", path, "pageToken", pageToken), callback);
    }

    @Override
    public String search(String mountId, String query, String pageToken, AccountProbe.StartCallback callback) {
        return page(url("search", "mountId", mountId, "keyword", query, "pageToken", pageToken), callback);
    }

    @Override
    public String resolve(String mountId, String itemId, AccountProbe.StartCallback callback) {
        // After release no work starts and an empty id is returned.
        if (released) return "";
        return AsyncExecutors.start(pending, () -> {
            JSONObject object = get(url("resolve", "mountId", mountId, "itemId", itemId), false);
            Map<String, String> headers = new HashMap<>();
            JSONObject json = object.optJSONObject("headers");
            if (json != null) {
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    headers.put(key, json.optString(key));
                }
            }
            String resumeKey = object.optString("resumeKey");
            // getString makes a missing url fail the operation, and that failure reaches the
            // callback as a ProviderError. An empty resumeKey falls back to mountId:itemId, for
            // example m1:42.
            return new StreamInfo(object.getString("url"), headers,
                    resumeKey.isEmpty() ? mountId + ":" + itemId : resumeKey);
        }, callback);
    }

    @Override
    public void cancel(String requestId) {
        Future<?> future = pending.remove(requestId);
        // cancel(true) interrupts the running task, and removing the id first keeps its result
        // from reaching the callback.
        if (future != null) future.cancel(true);
    }

    /** Cancels every request and ends this client: later calls do nothing. */
    public void release() {
        released = true;
        // The keySet of a ConcurrentHashMap allows removal during iteration, so each cancel can
        // remove its own entry.
        for (String id : pending.keySet()) cancel(id);
    }

    public List<DriveHomeEntry> publicResources() throws IOException {
        return entries(get(url("public"), false));
    }

    public List<DriveHomeEntry> mounts() throws IOException {
        return entries(get(url("mounts"), false));
    }

    /** Starts a QR login: {deviceCode, qr, expiresIn}. */
    public JSONObject qrStart(String provider) throws IOException {
        // This is the only request sent as a POST, with an empty body.
        return get(url("qr/start", "provider", provider), true);
    }

    /** The state of a QR login: pending, scanned, confirmed or expired. */
    public String qrPoll(String provider, String deviceCode) throws IOException {
        return get(url("qr/poll", "provider", provider, "deviceCode", deviceCode), false).optString("status");
    }

    private String page(String url, AccountProbe.StartCallback callback) {
        if (released) return "";
        return AsyncExecutors.start(pending, () -> DriveBrowserActivity.parsePage(get(url, false).toString()), callback);
    }

    private static String url(String op, String... query) {
        String base = Hawk.get("pan_gateway_primary_url", "");
        HttpUrl url = HttpUrl.parse(base.replaceAll("/+$", "") + "/" + op);
        if (url == null) return "";
        HttpUrl.Builder builder = url.newBuilder();
        // query alternates names and values, and a null value is sent as an empty parameter.
        for (int i = 0; i < query.length; i += 2) {
            builder.addQueryParameter(query[i], query[i + 1] == null ? "" : query[i + 1]);
        }
        return builder.build().toString();
    }

    private static List<DriveHomeEntry> entries(JSONObject object) {
        List<DriveHomeEntry> list = new ArrayList<>();
        JSONArray items = object.optJSONArray("items");
        // A missing items array gives an empty list, and entries that are not objects are skipped.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) list.add(new DriveHomeEntry(item.optString("id"), item.optString("name"), item.optString("description")));
        }
        return list;
    }

    private static JSONObject get(String url, boolean post) throws IOException {
        // An empty URL means no usable gateway address was set.
        if (url.isEmpty()) throw new ProviderError(ProviderError.Type.UNKNOWN, "no gateway address", null);
        Request.Builder request = new Request.Builder().url(url);
        if (post) request.post(RequestBody.create(null, new byte[0]));
        return call(request.build());
    }

    /** Runs a request and reads its JSON answer; an HTTP error status becomes its ProviderError. */
    static JSONObject call(Request request) throws IOException {
        // try-with-resources closes the response on every path, the error paths included.
        try (Response response = Http.client.newCall(request).execute()) {
            if (!response.isSuccessful()) throw ProviderError.http(response.code());
            return new JSONObject(response.body().string());
        } catch (JSONException e) {
            throw new ProviderError(ProviderError.Type.UNKNOWN, "bad answer", e);
        }
    }
}
