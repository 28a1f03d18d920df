package androidx.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The pool for mounts and other secondary drive work. */
public final class p50 {
    public static final ExecutorService a = Executors.newCachedThreadPool();

    public static Future<?> b(Runnable runnable) {
        q50 future = new q50(runnable);
        a.execute(future);
        return future;
    }
}
