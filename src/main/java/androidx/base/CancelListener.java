/*
 * Removes a pending timeout runnable from a JarLoader's handler so that it no longer fires. Only
 * kind 3 does anything; other kinds are ignored.
 */
package androidx.base;

public final class CancelListener implements Runnable {
    public final int kind;
    public final Object loader;
    public final Object timeout;

    public CancelListener(Object loader, Object timeout, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.timeout = timeout;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                ((JarLoader) this.loader).handler.removeCallbacks((Runnable) this.timeout);
                break;
            default:
                break;
        }
    }
}
