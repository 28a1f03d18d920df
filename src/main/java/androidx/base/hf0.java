package androidx.base;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The simple-match session: the queue of site keys still to search for a title, the query's year
 * and type, each searched site's candidates, and the user's remembered pick per title and site.
 */
public final class hf0 {
    public static int c;
    public static String d = "";
    public static final List<String> f = new ArrayList<>();
    private static final Map<String, List<k30.a>> lists = new HashMap<>();

    public static final class a {
        public final String sourceKey;
        public final k30.a vod;

        public a(String sourceKey, k30.a vod) {
            this.sourceKey = sourceKey;
            this.vod = vod;
        }

        @Override
        public String toString() {
            u1.a site = u1.y().I(sourceKey);
            return vod.name + (vod.year > 0 ? " (" + vod.year + ")" : "") + " · " + (site != null ? site.e() : sourceKey);
        }
    }

    public static synchronized void a() {
        f.clear();
        lists.clear();
        c = 0;
        d = "";
    }

    public static synchronized String b() {
        return f.isEmpty() ? "" : f.remove(0);
    }

    /** The searchable site keys of the loaded line, in config order. */
    public static synchronized List<String> d() {
        List<String> keys = new ArrayList<>();
        for (u1.a site : u1.y().sites()) {
            if (site.searchable) keys.add(site.key);
        }
        return keys;
    }

    public static synchronized boolean g() {
        return !f.isEmpty();
    }

    public static synchronized boolean i(String title, int year, String type, String sourceKey, k30.a vod) {
        return vod.id.equals(Hawk.get(choiceKey(title, year, type, sourceKey), ""));
    }

    public static synchronized List<String> k(String title, int year, String type, List<String> keys) {
        return new ArrayList<>(keys);
    }

    public static synchronized void l(String title, int year, String type, String sourceKey, String videoId, String matchedTitle, int matchedYear, String matchedType) {
        Hawk.put(choiceKey(title, year, type, sourceKey), videoId);
    }

    public static synchronized void n(String title, int year, String type, String sourceKey, List<k30.a> list) {
        lists.put(sourceKey, list);
    }

    public static synchronized void o(String title, String picture, int year, String type, List<String> keys) {
        c = year;
        d = type;
        f.clear();
        f.addAll(keys);
    }

    public static synchronized List<a> f(String title, int year, String type, String sourceKey) {
        List<a> rows = new ArrayList<>();
        List<k30.a> list = lists.get(sourceKey);
        if (list != null) {
            for (k30.a vod : list) rows.add(new a(sourceKey, vod));
        }
        return rows;
    }

    private static String choiceKey(String title, int year, String type, String sourceKey) {
        return "simple_choice_" + hf.h(title + "\n" + year + "\n" + type + "\n" + sourceKey);
    }
}
