package androidx.base;

import java.util.concurrent.FutureTask;

public final class Registration implements Runnable {
    public final int a;
    public final Object b;

    public Registration(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 5:
                ((FutureTask<?>) this.b).cancel(true);
                break;
            default:
                break;
        }
    }
}
