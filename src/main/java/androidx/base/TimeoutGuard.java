package androidx.base;

public final class TimeoutGuard implements Runnable {
    public final int a;
    public final Object b;

    public TimeoutGuard(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            // case 4: JarLoader2 (the loaded jar's registration)
            // case 7: DriveBrowserActivity
            // case 8: DriveBrowserActivity
            default:
                break;
        }
    }
}
