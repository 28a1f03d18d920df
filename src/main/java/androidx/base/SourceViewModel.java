/*
 * Every request is built the same way: the site's API URL plus name/value query pairs. The reply
 * is fetched through LineConfig.get, and its JSON "list" array is parsed into a VodList. search
 * posts that result on EventBus, while detail and home return it to the caller.
 */
package androidx.base;

import androidx.lifecycle.ViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The site client (CMS-style API). Blocking; null when the site is unknown or does not answer. */
public class SourceViewModel extends ViewModel {

    /** Searches one site; posts RefreshEvent(6, SiteSearchResult) with the key and token (movie null on failure). */
    public void search(String key, String query, String token) {
        SiteSearchResult result = new SiteSearchResult();
        result.sourceKey = key;
        result.searchToken = token;
        // The query goes in the wd parameter; a null movie is still posted, so every search posts
        // exactly one event.
        result.movie = list(key, "wd", query);
        EventBus.getDefault().post(new RefreshEvent(6, result));
    }

    public VodList detail(String key, String id) {
        // Adds ac=detail and ids=<id> to the site's API URL.
        return list(key, "ac", "detail", "ids", id);
    }

    public VodList home(String key) {
        // No query parameters are added, so the bare API URL is requested.
        return list(key);
    }

    /**
     * query holds name and value in turns and must have an even length.
     */
    private static VodList list(String key, String... query) {
        LineConfig.Site site = LineConfig.getInstance().getSite(key);
        HttpUrl api = site != null ? HttpUrl.parse(site.api) : null;
        // An unknown site or an API URL that cannot be parsed returns null without sending any
        // request.
        if (api == null) return null;
        HttpUrl.Builder url = api.newBuilder();
        for (int i = 0; i < query.length; i += 2) url.addQueryParameter(query[i], query[i + 1]);
        try {
            // A reply without a "list" array throws JSONException, which also ends in null.
            JSONArray array = new JSONObject(LineConfig.get(url.build())).getJSONArray("list");
            VodList movie = new VodList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                VodList.Vod vod = new VodList.Vod();
                vod.id = o.optString("vod_id");
                vod.name = o.optString("vod_name");
                vod.pic = o.optString("vod_pic");
                // optInt gives 0 when vod_year is missing or not a number, and TitleMatcher and
                // Candidate treat 0 as no year.
                vod.year = o.optInt("vod_year");
                vod.type = o.optString("type_name");
                vod.content = o.optString("vod_content");
                // Each episode group is paired with the source name at its index.
                String[] names = o.optString("vod_play_from").split("\\$\\$\\$");
                String urls = o.optString("vod_play_url");
                // For example, play_from "A$$$B" with play_url "e1$u1#e2$u2$$$e3$u3" gives group A
                // with [e1,u1] and [e2,u2], and group B with [e3,u3].
                for (String source : urls.isEmpty() ? new String[0] : urls.split("\\$\\$\\$")) {
                    int n = vod.playUrls.size();
                    // A missing or empty source name falls back to the group's 1-based number.
                    vod.playFrom.add(n < names.length && !names[n].isEmpty() ? names[n] : String.valueOf(n + 1));
                    List<String[]> episodes = new ArrayList<>();
                    for (String episode : source.split("#")) {
                        if (episode.isEmpty()) continue;
                        int cut = episode.indexOf('$');
                        // The split is at the first $, so the URL part may contain more $; an
                        // episode with no $ uses its whole text as both title and URL.
                        episodes.add(cut < 0 ? new String[]{episode, episode} : new String[]{episode.substring(0, cut), episode.substring(cut + 1)});
                    }
                    vod.playUrls.add(episodes);
                }
                movie.videoList.add(vod);
            }
            return movie;
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
