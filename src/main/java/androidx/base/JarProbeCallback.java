/*
 * Receives the results of two asynchronous probes and decides whether follow-up work is handed to
 * an executor or its session is released. The five Object fields are cast anew in each callback:
 * start treats owner as a DriveAccountsActivity and queues a ProbeRunnable, while onProbe treats
 * owner as a JarLoader and launches a FutureTask guarded by a 30-second timeout. An instance
 * therefore works only for the callback whose types it was built with, because any other cast
 * fails with ClassCastException.
 */
package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveAccountsActivity;

import java.util.Objects;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class JarProbeCallback implements AccountProbe.StartCallback, JarProbe.CancelCallback {
    public final Object owner;
    public final Object state;
    public final Object session;
    public final Object releasable;
    public final Object callback;

    @Override
    public final void start(ProbeResult result) {
        DriveAccountsActivity activity = (DriveAccountsActivity) owner;
        PendingState client = (PendingState) this.state;
        DriveAccountsActivity.AccountSession accountSession = (DriveAccountsActivity.AccountSession) session;
        CompletionSink previous = (CompletionSink) releasable;
        CompletionSink account = (CompletionSink) callback;
        Objects.requireNonNull(activity);
        // The client is finished (closed) before the liveness check, so it is closed even when the
        // session is released without running.
        client.finish();
        // A destroyed activity or a shut-down executor cannot run the probe, so the session is
        // released here, since no runnable will take it over.
        if (activity.destroyed || activity.executor.isShutdown()) {
            activity.releaseSession(accountSession);
            return;
        }
        ProbeRunnable runnable = new ProbeRunnable(activity, result, accountSession, previous, account, 1);
        try {
            activity.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            activity.releaseSession(accountSession);
        }
    }

    @Override
    public final void onProbe(boolean accepted, String statusSummary) {
        JarLoader loader = (JarLoader) owner;
        JarLoader.ProbeTask probeTask = (JarLoader.ProbeTask) this.state;
        Session session = (Session) this.session;
        Releasable workSession = (Releasable) this.releasable;
        JarLoader.ProbeCallback callback = (JarLoader.ProbeCallback) this.callback;
        Objects.requireNonNull(loader);
        // A cancelled task, or a session that is no longer loader.activeSession, makes this result
        // stale: only the work session is released and no result is reported.
        if (probeTask.isCancelled() || session != loader.activeSession) {
            workSession.release();
            return;
        }
        if (!accepted) {
            workSession.release();
            EventLog.getInstance().log("MainJar", "stage=JAR_PROBE reason=REJECTED");
            ((ResultCallback) callback).onResult(false, "PROBE_REJECTED");
            return;
        }
        AtomicBoolean completed = new AtomicBoolean();
        // 30 seconds is 30,000,000,000 ns on the monotonic clock, the same span as the 30000 ms
        // handler delay posted below.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        AtomicReference futureRef = new AtomicReference<>();
        AtomicReference registrationHolder = new AtomicReference<>();
        TimeoutGuard guard = new TimeoutGuard(registrationHolder, 4);
        TimeoutRunnable timeout = new TimeoutRunnable(completed, guard, futureRef, probeTask, 1);
        loader.handler.postDelayed(timeout, 30000L);
        session.register(new CancelListener(loader, timeout, 3));
        // If the guard cannot be registered with the session, nothing further is started and the
        // work session is released.
        if (!session.register(guard)) {
            workSession.release();
            return;
        }
        ProbeCompletion completion = new ProbeCompletion(loader, completed, probeTask, workSession, registrationHolder, session, timeout, deadline, callback);
        Objects.requireNonNull(workSession);
        AtomicInteger started = new AtomicInteger();
        FutureTask<Void> task = new ProbeFutureTask(workSession, new CompletionCallback(started, completion, 4), started);
        // futureRef was handed to the timeout runnable while still empty; it is filled here,
        // before the task can run.
        futureRef.set(task);
        // The task is registered with the session before it is executed; if that fails, the posted
        // timeout is removed as well.
        if (!session.register(new Registration(task, 5))) {
            loader.handler.removeCallbacks(timeout);
            workSession.release();
            return;
        }
        try {
            loader.executor.execute(task);
        } catch (RejectedExecutionException e) {
            // On rejection the task is cancelled, the flag shared with the timeout and the
            // completion is set, the timeout is removed and the work session is released. A
            // user-facing error is raised only if the probe task was not already cancelled.
            task.cancel(true);
            completed.set(true);
            loader.handler.removeCallbacks(timeout);
            workSession.release();
            if (!probeTask.isCancelled()) {
                probeTask.error("线路组件仍在运行，无法再次启动。请更换线路；如仍无法加载，可在应用设置中强行停止后重新打开。");
            }
        }
    }

    public JarProbeCallback(Object owner, Object state, Object session, Object releasable, Object callback) {
        this.owner = owner;
        this.state = state;
        this.session = session;
        this.releasable = releasable;
        this.callback = callback;
    }
}
