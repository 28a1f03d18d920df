package androidx.base;

import java.util.concurrent.FutureTask;

public final class q50 extends FutureTask<Object> {
    public q50(Runnable runnable) {
        super(runnable, null);
    }
}
