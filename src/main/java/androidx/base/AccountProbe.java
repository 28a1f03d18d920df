package androidx.base;

public final class AccountProbe {
    /** The callback of every provider operation, called on the main thread. */
    public interface StartCallback {
        void start(ProbeResult result);
    }
}
