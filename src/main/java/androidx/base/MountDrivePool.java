/*
 * Shared cached thread pool. submit wraps the work in a DriveFutureTask and returns it as a
 * Future, so callers can cancel or wait on it.
 */
package androidx.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The pool for mounts and other secondary drive work. */
public final class MountDrivePool {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static Future<?> submit(Runnable runnable) {
        DriveFutureTask future = new DriveFutureTask(runnable);
        executor.execute(future);
        return future;
    }
}
