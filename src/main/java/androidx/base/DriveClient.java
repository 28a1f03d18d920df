/*
 * Serves folder listing, search and stream lookup for one AList account by posting JSON to its
 * /api/ endpoints. Each operation runs through AsyncExecutors.start with its request kept in
 * pending, so cancel and close can stop it. post logs in on first use with the account's username
 * and password and keeps the token until an answer has code 401 or close runs. It also turns error
 * codes into a ProviderError. Pages are numbered from 1 and hold PER_PAGE entries, and the page
 * token is the page number as text.
 */
package androidx.base;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AList client of one local account (its mount id is the account id, an item id is the full
 * path). It logs in with the account's username and password on first use.
 */
public final class DriveClient implements DriveProvider, PendingState {
    private static final int PER_PAGE = 100;
    public final CompletionSink account;
    public final Map<String, Future<?>> pending = new ConcurrentHashMap<>();
    /**
     * The login token is null until the first request logs in, and becomes null again after a 401
     * answer or close.
     */
    public volatile String token;
    public volatile boolean closed;

    public DriveClient(CompletionSink account) {
        this.account = account;
    }

    public String listAsync(CompletionSink.Config config, String path, String pageToken,
            AccountProbe.StartCallback callback) {
        if (closed) return "";
        return AsyncExecutors.start(pending, () -> {
            // A null or empty page token means page 1; otherwise the token is the number that
            // nextPage produced.
            int page = pageToken == null || pageToken.isEmpty() ? 1 : Integer.parseInt(pageToken);
            JSONObject data = post(config, "fs/list", new JSONObject().put("path", path).put("page", page)
                    .put("per_page", PER_PAGE));
            List<DriveItem> items = new ArrayList<>();
            JSONArray content = data.optJSONArray("content");
            for (int i = 0; content != null && i < content.length(); i++) {
                JSONObject entry = content.getJSONObject(i);
                // Listing entries get their modified time and thumbnail; search results get 0 and
                // no poster.
                items.add(item(path, entry, millis(entry.optString("modified")), entry.optString("thumb")));
            }
            return new ItemPage(items, nextPage(page, data));
        }, callback);
    }

    @Override
    public String list(String mountId, String path, String pageToken, AccountProbe.StartCallback callback) {
        // The mount id is ignored, because this client serves only its own account.
        return listAsync(account.config, path, pageToken, callback);
    }

    @Override
    public String search(String mountId, String query, String pageToken, AccountProbe.StartCallback callback) {
        if (closed) return "";
        return AsyncExecutors.start(pending, () -> {
            int page = pageToken == null || pageToken.isEmpty() ? 1 : Integer.parseInt(pageToken);
            // Search always covers the whole drive from the root, whatever folder is open.
            JSONObject data = post(account.config, "fs/search", new JSONObject().put("parent", "/")
                    .put("keywords", query).put("page", page).put("per_page", PER_PAGE));
            List<DriveItem> items = new ArrayList<>();
            JSONArray content = data.optJSONArray("content");
            for (int i = 0; content != null && i < content.length(); i++) {
                JSONObject entry = content.getJSONObject(i);
                // Each search result carries its own parent folder, and item builds the full path
                // from it.
                items.add(item(entry.optString("parent"), entry, 0L, ""));
            }
            return new ItemPage(items, nextPage(page, data));
        }, callback);
    }

    @Override
    public String resolve(String mountId, String itemId, AccountProbe.StartCallback callback) {
        if (closed) return "";
        return AsyncExecutors.start(pending, () -> {
            JSONObject data = post(account.config, "fs/get", new JSONObject().put("path", itemId));
            Map<String, String> headers = new HashMap<>();
            // The headers are always empty here. The resume key is accountId:path.
            return new StreamInfo(data.getString("raw_url"), headers, account.accountId + ":" + itemId);
        }, callback);
    }

    @Override
    public void cancel(String requestId) {
        Future<?> future = pending.remove(requestId);
        if (future != null) future.cancel(true);
    }

    /** Cancels every request and forgets the token; later calls do nothing. Closing twice is harmless. */
    public void close() {
        closed = true;
        token = null;
        for (String id : pending.keySet()) cancel(id);
    }

    @Override
    public void finish() {
        close();
    }

    private DriveItem item(String parent, JSONObject entry, long modified, String poster) {
        String name = entry.optString("name");
        // Example: parent /movies and name a.mp4 give /movies/a.mp4, and parent / gives /a.mp4.
        // The same path serves as both the item id and the path.
        String path = (parent.endsWith("/") ? parent : parent + "/") + name;
        return new DriveItem(account.accountId, path, name, path, entry.optBoolean("is_dir"), entry.optLong("size"),
                modified, poster);
    }

    private static String nextPage(int page, JSONObject data) {
        // The cast to long keeps page * 100 from overflowing. Example: with a total of 250, page 2
        // gives "3" because 200 < 250, and page 3 gives "" because 300 is not below 250.
        return (long) page * PER_PAGE < data.optLong("total") ? String.valueOf(page + 1) : "";
    }

    /** An RFC 3339 time ("2024-05-01T10:00:00.5+08:00" or "…Z"), read without java.time, which API 21-25 lack. */
    private static long millis(String time) {
        try {
            // Fractional seconds are cut, a trailing Z becomes +0000 and the colon in the offset
            // is dropped, so the Z pattern can read it: +08:00 becomes +0800. An empty or
            // unparsable time gives 0.
            String t = time.replaceAll("\\.\\d+", "").replaceAll("Z$", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(t).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** POSTs to /api/<op> and returns the answer's data; an AList error code is classified like an HTTP status. */
    private JSONObject post(CompletionSink.Config config, String op, JSONObject body) throws IOException, JSONException {
        String base = config.endpoint.replaceAll("/+$", "") + "/api/";
        // Login happens only when there is no token and a username is set. An account without a
        // username sends its requests with no Authorization header.
        if (token == null && !config.username.isEmpty()) {
            JSONObject login = new JSONObject().put("username", config.username).put("password", config.password);
            JSONObject answer = DefaultDriveProvider.call(request(base + "auth/login", login, null));
            // A failed login is reported as HTTP 401, whatever code AList itself returned.
            if (answer.optInt("code") != 200) throw ProviderError.http(401);
            token = answer.getJSONObject("data").getString("token");
        }
        JSONObject answer = DefaultDriveProvider.call(request(base + op, body, token));
        int code = answer.optInt("code");
        // A 401 answer drops the token, so the next request logs in again.
        if (code == 401) token = null;
        // AList answers a missing path with code 500 "object not found".
        if (code != 200) throw ProviderError.http(answer.optString("message").contains("not found") ? 404 : code);
        return answer.getJSONObject("data");
    }

    private static Request request(String url, JSONObject body, String token) {
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        // The token is sent as the whole Authorization value, with no scheme prefix.
        if (token != null) builder.header("Authorization", token);
        return builder.build();
    }
}
