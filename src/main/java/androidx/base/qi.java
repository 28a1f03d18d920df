package androidx.base;

public final class qi {
    public volatile boolean a;
}
