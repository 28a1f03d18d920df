/*
 * A FutureTask<Object> wrapping a Runnable; get() returns null once it completes.
 */
package androidx.base;

import java.util.concurrent.FutureTask;

public final class DriveFutureTask extends FutureTask<Object> {
    public DriveFutureTask(Runnable runnable) {
        super(runnable, null);
    }
}
