/*
 * For kind 5 only, cancels the held FutureTask and interrupts its thread if it is running; any
 * other kind does nothing.
 */
package androidx.base;

import java.util.concurrent.FutureTask;

public final class Registration implements Runnable {
    public final int kind;
    public final Object task;

    public Registration(Object task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                ((FutureTask<?>) this.task).cancel(true);
                break;
            default:
                break;
        }
    }
}
