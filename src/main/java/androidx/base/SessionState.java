package androidx.base;

/** Guarded by itself: 1 = live, 4 = released. */
public final class SessionState {
    public int state = 1;
}
