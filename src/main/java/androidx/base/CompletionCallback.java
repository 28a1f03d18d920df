/*
 * Counts a start and then runs a completion. Kind 4 increments the AtomicInteger before it calls
 * the Runnable, so the completion already sees the raised count. Other kinds do nothing.
 */
package androidx.base;

import java.util.concurrent.atomic.AtomicInteger;

public final class CompletionCallback implements Runnable {
    public final int kind;
    public final Object started;
    public final Object completion;

    public CompletionCallback(Object started, Object completion, int kind) {
        this.kind = kind;
        this.started = started;
        this.completion = completion;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                ((AtomicInteger) this.started).incrementAndGet();
                ((Runnable) this.completion).run();
                break;
            default:
                break;
        }
    }
}
