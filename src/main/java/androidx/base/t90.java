package androidx.base;

public final class t90 {
    public final int a;
    public final Object b;

    public t90(int a, Object b) {
        this.a = a;
        this.b = b;
    }
}
