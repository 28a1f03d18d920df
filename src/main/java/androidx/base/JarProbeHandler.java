/*
 * Adapts two unrelated callbacks, a drive response and a jar probe result, which read the five
 * constructor slots as different types, so the creating code must fill the slots in the order each
 * method casts them. onResponse hands the drive result to the activity's executor, and onProbed
 * starts a guarded jar load with a 30 s timeout.
 */
package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveAccountsActivity;

import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds five captured values and serves both as the drive response callback
 * and as the main jar probe callback.
 */
public final class JarProbeHandler implements DriveRequest.Callback, JarProbe.Callback {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public JarProbeHandler(Object first, Object second, Object third, Object fourth, Object fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public void onResponse(final LatencyResult latency) {
        DriveAccountsActivity drive = (DriveAccountsActivity) this.first;
        DriveCallback driveCallback = (DriveCallback) this.second;
        DriveAccountsActivity.AccountItem driveCallbackItem = (DriveAccountsActivity.AccountItem) this.third;
        ItemList probe = (ItemList) this.fourth;
        ItemList extraItems = (ItemList) this.fifth;
        Objects.requireNonNull(drive);
        driveCallback.finish();
        if (drive.destroyed || drive.executor.isShutdown()) {
            drive.onLoadFailed(driveCallbackItem);
            return;
        }
        DriveResponseTask task = new DriveResponseTask(drive, latency, driveCallbackItem, probe, extraItems, 1);
        try {
            drive.executor.execute(task);
        } catch (RejectedExecutionException rejectedExecutionException) {
            drive.onLoadFailed(driveCallbackItem);
        }
    }

    @Override
    public void onProbed(boolean accepted, String reason) {
        JarLoader loader = (JarLoader) this.first;
        JarLoader.LoadRequest request = (JarLoader.LoadRequest) this.second;
        LoadSession session = (LoadSession) this.third;
        LoadGuard loadGuard = (LoadGuard) this.fourth;
        JarLoader.Listener listener = (JarLoader.Listener) this.fifth;
        Objects.requireNonNull(loader);
        // A cancelled request, or a session replaced by a newer one, drops the probe result after
        // releasing the guard, and nothing is reported.
        if (request.isCancelled() || session != loader.activeSession) {
            loadGuard.release();
            return;
        }
        if (!accepted) {
            loadGuard.release();
            EventLog.get().record("MainJar", "stage=JAR_PROBE reason=REJECTED");
            ((JarLoadListener) listener).onResult(false, "PROBE_REJECTED");
            return;
        }
        final AtomicBoolean atomicBoolean = new AtomicBoolean();
        // The 30 s deadline and the 30000 ms delayed timeout cover the same window; the deadline
        // is passed to JarLoadTask.
        final long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30L);
        final AtomicReference atomicReference = new AtomicReference();
        final AtomicReference atomicReference2 = new AtomicReference();
        final ReferenceCleanup cleanup = new ReferenceCleanup(atomicReference2, 4);
        final ProbeTimeout timeout = new ProbeTimeout(atomicBoolean, cleanup, atomicReference, request, 1);
        loader.handler.postDelayed(timeout, 30000L);
        session.register(new TimeoutCanceller(loader, timeout, 3));
        // If the session refuses the cleanup, the load is abandoned after the guard is released.
        if (!session.register(cleanup)) {
            loadGuard.release();
            return;
        }
        final JarLoadTask loadTask = new JarLoadTask(loader, atomicBoolean, request, loadGuard, atomicReference2, session, timeout, deadline, listener);
        loadGuard.getClass();
        AtomicInteger atomicInteger = new AtomicInteger();
        CountingRunnable countingTask = new CountingRunnable(atomicInteger, loadTask, 4);
        final GuardedFutureTask futureTask = new GuardedFutureTask(loadGuard, countingTask, atomicInteger);
        // The future is published through atomicReference, which ProbeTimeout also holds.
        atomicReference.set(futureTask);
        if (!session.register(new TaskCanceller(futureTask, 5))) {
            loader.handler.removeCallbacks(timeout);
            loadGuard.release();
            return;
        }
        try {
            loader.executor.execute(futureTask);
        } catch (RejectedExecutionException rejectedExecutionException) {
            // On rejection the future is cancelled, the shared flag is set, the timeout is removed
            // and the guard is released; a request that is still live gets an error saying the
            // component is still running.
            futureTask.cancel(true);
            atomicBoolean.set(true);
            loader.handler.removeCallbacks(timeout);
            loadGuard.release();
            if (request.isCancelled()) {
                return;
            }
            request.error("线路组件仍在运行，无法再次启动。请更换线路；如仍无法加载，可在应用设置中强行停止后重新打开。");
        }
    }
}
