/*
 * Runs public drive work on a shared cached thread pool, each runnable wrapped in a
 * DriveFutureTask.
 */
package androidx.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The pool for public (pan) drive work. */
public final class PublicDrivePool {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static Future<?> submit(Runnable runnable) {
        DriveFutureTask future = new DriveFutureTask(runnable);
        executor.execute(future);
        // The returned future is the wrapper itself, so callers can cancel the work through it.
        return future;
    }
}
