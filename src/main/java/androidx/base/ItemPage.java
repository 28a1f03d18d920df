/*
 * Pairs one page of listed drive items with the token for fetching the following page.
 */
package androidx.base;

import java.util.List;

public final class ItemPage {
    public final List<DriveItem> items;
    /** "" on the last page, never null. */
    public final String nextPageToken;

    public ItemPage(List<DriveItem> items, String nextPageToken) {
        this.items = items;
        this.nextPageToken = nextPageToken == null ? "" : nextPageToken;
    }
}
