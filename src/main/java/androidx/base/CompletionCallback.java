package androidx.base;

import java.util.concurrent.atomic.AtomicInteger;

public final class CompletionCallback implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public CompletionCallback(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                ((AtomicInteger) this.owner).incrementAndGet();
                ((Runnable) this.arg).run();
                break;
            default:
                break;
        }
    }
}
