package androidx.base;

public final class CancelListener implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public CancelListener(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 3:
                ((JarLoader) this.b).handler.removeCallbacks((Runnable) this.c);
                break;
            default:
                break;
        }
    }
}
