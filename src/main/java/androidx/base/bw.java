package androidx.base;

public final class bw {
    public static final String g = "main";
    public static final String h = "mandarin";
    public static final String i = "shortdrama";
    public static final String j = "sports";
}
