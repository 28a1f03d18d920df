package androidx.base;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;

public final class AsyncExecutors {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final AtomicLong ids = new AtomicLong();

    /**
     * Runs a provider operation in the background and hands its result to callback on the main
     * thread, unless its id has left pending by then (cancelled). Returns the id.
     */
    public static String start(Map<String, Future<?>> pending, Callable<Object> work,
            AccountProbe.StartCallback callback) {
        String id = String.valueOf(ids.incrementAndGet());
        FutureTask<Object> task = new FutureTask<>(() -> {
            ProbeResult result;
            try {
                result = ProbeResult.success(work.call());
            } catch (Exception e) {
                result = ProbeResult.failure(ProviderError.of(e));
            }
            ProbeResult answer = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (pending.remove(id) != null) callback.start(answer);
            });
        }, null);
        pending.put(id, task);
        executor.execute(task);
        return id;
    }
}
