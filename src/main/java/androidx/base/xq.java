package androidx.base;

public final class xq implements Runnable {
    public final int a;
    public final Object b;

    public xq(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            // case 9: DriveImageActivity
            // case 10: DriveSearchActivity
            // case 18: SimplePlayActivity
            default:
                break;
        }
    }
}
