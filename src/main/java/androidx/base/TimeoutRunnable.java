/*
 * Acts when a deadline fires, chosen by kind; only kind 1 does anything. It shares the completed
 * flag and the Future reference with the load it watches, and the guard Runnable undoes whatever
 * that load registered.
 */
package androidx.base;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutRunnable implements Runnable {
    public final int kind;
    public final Object completed;
    public final Object guard;
    public final Object futureRef;
    public final Object probeTask;

    public TimeoutRunnable(Object completed, Object guard, Object futureRef, Object probeTask, int kind) {
        this.kind = kind;
        this.completed = completed;
        this.guard = guard;
        this.futureRef = futureRef;
        this.probeTask = probeTask;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                // The load lost the race against its 30 s deadline: stop it, drop what it loaded, report.
                if (!((AtomicBoolean) this.completed).compareAndSet(false, true)) break;
                Future<?> future = (Future<?>) ((AtomicReference<?>) this.futureRef).get();
                // The Future is null if the load has not been submitted yet; cancel(true)
                // interrupts a load that is running.
                if (future != null) future.cancel(true);
                ((Runnable) this.guard).run();
                JarLoader.ProbeTask task = (JarLoader.ProbeTask) this.probeTask;
                if (!task.isCancelled()) task.error("线路组件加载超时（30 秒），请更换线路后重试。");
                break;
            }
            default:
                break;
        }
    }
}
