package androidx.base;

public final class j {
    public String sourceKey;
    public String searchToken;
    public k30 movie;
}
