/*
 * Holds static, process-wide state for matching one title across sites. start fills the queue of
 * site keys and records the query's year and type. nextKey then hands the keys out in order, and
 * putCandidates stores each site's result list so that candidates can turn it into dialog rows.
 * The user's pick is saved with Hawk under a hash of title, year, type and site, so it lasts
 * beyond the process and isRememberedChoice can check it later. Every method shown locks on the
 * class.
 */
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
public final class SimpleMatchSession {
    /**
     * A value of 0 means no year; reset sets it back to 0.
     */
    public static int queryYear;
    public static String queryType = "";
    public static final List<String> pendingKeys = new ArrayList<>();
    /**
     * Candidate lists keyed by site key alone, so a later putCandidates for the same site replaces
     * the earlier list whatever the title.
     */
    private static final Map<String, List<VodList.Vod>> lists = new HashMap<>();

    public static final class Candidate {
        public final String sourceKey;
        public final VodList.Vod vod;

        public Candidate(String sourceKey, VodList.Vod vod) {
            this.sourceKey = sourceKey;
            this.vod = vod;
        }

        @Override
        public String toString() {
            LineConfig.Site site = LineConfig.getInstance().getSite(sourceKey);
            // For example, name X, year 2020 and a site named S show as "X (2020) · S". A year of
            // 0 or less is left out, and an unknown site shows its raw key.
            return vod.name + (vod.year > 0 ? " (" + vod.year + ")" : "") + " · " + (site != null ? site.getName() : sourceKey);
        }
    }

    public static synchronized void reset() {
        pendingKeys.clear();
        lists.clear();
        queryYear = 0;
        queryType = "";
    }

    public static synchronized String nextKey() {
        // Keys are taken from the front, so sites are searched in the order given to start; an
        // empty string means the queue is used up.
        return pendingKeys.isEmpty() ? "" : pendingKeys.remove(0);
    }

    /** The searchable site keys of the loaded line, in config order. */
    public static synchronized List<String> searchableKeys() {
        List<String> keys = new ArrayList<>();
        for (LineConfig.Site site : LineConfig.getInstance().sites()) {
            if (site.searchable) keys.add(site.key);
        }
        return keys;
    }

    public static synchronized boolean hasNextKey() {
        return !pendingKeys.isEmpty();
    }

    public static synchronized boolean isRememberedChoice(String title, int year, String type, String sourceKey, VodList.Vod vod) {
        // vod.id must not be null; when nothing is stored for this key, Hawk's default is what
        // gets compared.
        return vod.id.equals(Hawk.get(choiceKey(title, year, type, sourceKey), ""));
    }

    public static synchronized List<String> candidateKeys(String title, int year, String type, List<String> keys) {
        // Returns a new list with the same keys in the same order; title, year and type filter
        // nothing.
        return new ArrayList<>(keys);
    }

    public static synchronized void rememberChoice(String title, int year, String type, String sourceKey, String videoId, String matchedTitle, int matchedYear, String matchedType) {
        // Overwrites any earlier pick for the same title, year, type and site; only the video id
        // is stored.
        Hawk.put(choiceKey(title, year, type, sourceKey), videoId);
    }

    public static synchronized void putCandidates(String title, int year, String type, String sourceKey, List<VodList.Vod> list) {
        lists.put(sourceKey, list);
    }

    public static synchronized void start(String title, String picture, int year, String type, List<String> keys) {
        queryYear = year;
        queryType = type;
        // The queue is replaced, not appended to, so keys left over from the previous title are
        // dropped; candidate lists stay until reset.
        pendingKeys.clear();
        pendingKeys.addAll(keys);
    }

    public static synchronized List<Candidate> candidates(String title, int year, String type, String sourceKey) {
        List<Candidate> rows = new ArrayList<>();
        // A site that was never searched, or whose list was not stored, gives an empty list.
        List<VodList.Vod> list = lists.get(sourceKey);
        if (list != null) {
            for (VodList.Vod vod : list) rows.add(new Candidate(sourceKey, vod));
        }
        return rows;
    }

    private static String choiceKey(String title, int year, String type, String sourceKey) {
        // Newlines keep the fields apart before the MD5, so a title ending in digits cannot run
        // into the year.
        return "simple_choice_" + AppUtils.md5(title + "\n" + year + "\n" + type + "\n" + sourceKey);
    }
}
