package androidx.base;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The line config. The line index is at Hawk api_url; the chosen line's config gives the sites, the
 * home site (remembered, else the first), the live list and maybe a spider jar. The last loaded
 * config is kept (line_cache) for useCache.
 */
public final class LineConfig {
    private static LineConfig instance;

    private volatile List<Site> sites = new ArrayList<>();
    private volatile Site home;
    private volatile String live = "";
    private volatile String spider = "";
    private JarLoader.ProbeTask jarLoad;

    public static final class Site {
        public String key;
        public String name;
        public String api;
        public int type;
        public boolean searchable;

        public String getName() {
            return name;
        }
    }

    public static final class Line {
        public String key;
        public String name;
        public String url;
    }

    public static synchronized LineConfig getInstance() {
        if (instance == null) instance = new LineConfig();
        return instance;
    }

    /** Blocking: the line index. */
    public List<Line> lines() throws IOException {
        try {
            JSONArray array = new JSONObject(get(Hawk.get("api_url", ""))).getJSONArray("lines");
            List<Line> lines = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Line line = new Line();
                line.key = o.optString("key");
                line.name = o.optString("name");
                line.url = o.optString("url");
                lines.add(line);
            }
            return lines;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Blocking: loads a line's config (null = the remembered line, or else the first one). */
    public synchronized void load(String lineKey, boolean useCache) throws IOException {
        boolean remembered = lineKey == null;
        if (remembered) lineKey = lineKey();
        String cached = Hawk.get("line_cache", "");
        if (useCache && lineKey.equals(lineKey()) && !cached.isEmpty()) {
            parse(cached);
            return;
        }
        Line chosen = null;
        List<Line> lines = lines();
        for (Line line : lines) {
            if (chosen == null && (lineKey.isEmpty() || line.key.equals(lineKey))) chosen = line;
        }
        // A remembered line that the index no longer holds gives way to the index's first line.
        if (chosen == null && remembered && !lines.isEmpty()) chosen = lines.get(0);
        if (chosen == null) throw new IOException("no line " + lineKey);
        String body = get(chosen.url);
        parse(body);
        Hawk.put("line_key", chosen.key);
        Hawk.put("line_name", chosen.name);
        Hawk.put("line_cache", body);
    }

    /**
     * Main thread: loads the line off the main thread, then its spider jar if it names one. The
     * callback gets (true, "") for a line without a jar, else the load's or the jar's result.
     */
    public void open(String lineKey, boolean useCache, ResultCallback callback) {
        JarLoader loader = JarLoader.get();
        new Thread(() -> {
            String error = null;
            try {
                load(lineKey, useCache);
            } catch (IOException e) {
                error = String.valueOf(e.getMessage());
            }
            String failure = error;
            loader.handler.post(() -> {
                if (failure != null) {
                    callback.onResult(false, failure);
                } else if (TextUtils.isEmpty(spider)) {
                    // A line without a jar drops the jar load of the line before.
                    if (jarLoad != null) jarLoad.cancel();
                    callback.onResult(true, "");
                } else {
                    jarLoad = loader.load(spider, callback);
                }
            });
        }, "line-open").start();
    }

    public String lineKey() {
        return Hawk.get("line_key", "");
    }

    public String lineName() {
        return Hawk.get("line_name", "");
    }

    public Site getSite(String key) {
        for (Site site : sites) {
            if (site.key.equals(key)) return site;
        }
        return null;
    }

    public Site getHome() {
        return home;
    }

    public void setHome(String siteKey) {
        Site site = getSite(siteKey);
        if (site == null) return;
        home = site;
        Hawk.put("home_site", siteKey);
    }

    public List<Site> sites() {
        return new ArrayList<>(sites);
    }

    /** The live list set in Settings, else the loaded line's first one. */
    public String liveUrl() {
        String url = Hawk.get("live_api_url", "");
        return url.isEmpty() ? live : url;
    }

    private void parse(String body) throws IOException {
        try {
            JSONObject config = new JSONObject(body);
            JSONArray array = config.getJSONArray("sites");
            List<Site> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Site site = new Site();
                site.key = o.optString("key");
                site.name = o.optString("name");
                site.api = o.optString("api");
                site.type = o.optInt("type");
                site.searchable = o.optInt("searchable", 1) == 1;
                list.add(site);
            }
            JSONArray lives = config.optJSONArray("lives");
            live = lives != null && lives.length() > 0 ? lives.getJSONObject(0).optString("url") : "";
            spider = config.optString("spider");
            sites = list;
            Site site = getSite(Hawk.get("home_site", ""));
            home = site != null || list.isEmpty() ? site : list.get(0);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static String get(String url) throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) throw new IOException("bad url: " + url);
        return get(httpUrl);
    }

    static String get(HttpUrl url) throws IOException {
        try (Response response = Http.client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
            return response.body().string();
        }
    }
}
