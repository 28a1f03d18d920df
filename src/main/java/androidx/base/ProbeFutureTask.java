/*
 * Wraps a probe runnable in a FutureTask whose done() fires on completion, failure or
 * cancellation; it logs NOT_STARTED while the started counter is still zero and then releases the
 * releasable every time.
 */
package androidx.base;

import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProbeFutureTask extends FutureTask<Void> {
    public final Releasable releasable;
    public final AtomicInteger started;

    public ProbeFutureTask(Releasable releasable, Runnable runnable, AtomicInteger started) {
        super(runnable, null);
        this.releasable = releasable;
        this.started = started;
    }

    @Override
    protected final void done() {
        if (started.get() == 0) EventLog.getInstance().log("MainJar", "stage=JAR_LOAD reason=NOT_STARTED");
        releasable.release();
    }
}
