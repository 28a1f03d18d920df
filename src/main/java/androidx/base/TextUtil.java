package androidx.base;

public final class TextUtil {
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
