/*
 * Runnable that dispatches on kind. Only kind 3 does anything: it casts owner to DriveHomeActivity
 * and action to Runnable, then runs the action under the guard below. Every other kind runs
 * nothing.
 */
package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveHomeActivity;

public final class LatestRequestRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final int requestId;
    public final Object action;

    /**
     * The constructor takes kind as its last argument, unlike the field order.
     */
    public LatestRequestRunnable(Object owner, int requestId, Object action, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.requestId = requestId;
        this.action = action;
    }

    @Override
    public final void run() {
        if (this.kind == 3) {
            // A result runs only while the activity is active and no newer load has started.
            DriveHomeActivity activity = (DriveHomeActivity) this.owner;
            if (activity.isActive() && this.requestId == activity.requestSeq) ((Runnable) this.action).run();
        }
    }
}
