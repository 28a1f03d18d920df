package androidx.base;

public final class CancelListener implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public CancelListener(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                ((JarLoader) this.owner).handler.removeCallbacks((Runnable) this.arg);
                break;
            default:
                break;
        }
    }
}
