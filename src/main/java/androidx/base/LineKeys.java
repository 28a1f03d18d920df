/*
 * Four string constants, holding the keys main, mandarin, shortdrama and sports.
 */
package androidx.base;

public final class LineKeys {
    public static final String MAIN = "main";
    public static final String MANDARIN = "mandarin";
    public static final String SHORT_DRAMA = "shortdrama";
    public static final String SPORTS = "sports";
}
