package androidx.base;

import java.util.concurrent.atomic.AtomicInteger;

public final class CompletionCallback implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public CompletionCallback(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 4:
                ((AtomicInteger) this.b).incrementAndGet();
                ((Runnable) this.c).run();
                break;
            default:
                break;
        }
    }
}
