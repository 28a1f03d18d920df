/*
 * Carries one site's search answer, tagged with its site key and the caller's token.
 */
package androidx.base;

public final class SiteSearchResult {
    public String sourceKey;
    public String searchToken;
    public VodList movie;
}
