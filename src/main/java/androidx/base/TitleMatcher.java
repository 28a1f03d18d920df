/*
 * Rates a site's video against the query by title containment, year and type, after removing
 * whitespace and lowercasing.
 */
package androidx.base;

/** How well a site's video matches the query: 1 exact, 2 partial (kept), 3 reject. */
public final class TitleMatcher {
    public static int tier(String qTitle, int qYear, String qType, String name, int year, String type) {
        String q = clean(qTitle);
        String n = clean(name);
        // Containment works either way: the query "foo" matches "foo2", and so does the reverse.
        if (q.isEmpty() || n.isEmpty() || !(n.contains(q) || q.contains(n))) return 3;
        if (qYear > 0 && year > 0 && qYear != year) return 3;
        boolean sameType = clean(qType).isEmpty() || clean(type).isEmpty() || clean(qType).equals(clean(type));
        // An exact title with a matching or unknown type gives 1; anything else that got this far
        // gives 2.
        return n.equals(q) && sameType ? 1 : 2;
    }

    private static String clean(String s) {
        return s == null ? "" : s.replaceAll("\\s+", "").toLowerCase();
    }
}
