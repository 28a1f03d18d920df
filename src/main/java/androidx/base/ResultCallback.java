package androidx.base;

public interface ResultCallback extends JarLoader2.ProbeCallback {
    void onResult(boolean ok, String reason);
}
