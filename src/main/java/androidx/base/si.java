package androidx.base;

/** One entry of the drive home lists: a = mount id, b = title, c = subtitle (never null). */
public final class si {
    public final String a;
    public final String b;
    public final String c;
    /** The item to open in the mount ("" = its root), its path, and whether it is a local AList account. */
    public final String d;
    public final String e;
    public final boolean f;

    public si(String a, String b, String c) {
        this(a, b, c, "", "/", false);
    }

    public si(String a, String b, String c, String d, String e, boolean f) {
        this.a = a;
        this.b = b;
        this.c = c == null ? "" : c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
