package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveHomeActivity;

public final class hh implements Runnable {
    public final int a;
    public final Object b;
    public final int c;
    public final Object d;

    public hh(Object obj, int i, Object obj2, int i2) {
        this.a = i2;
        this.b = obj;
        this.c = i;
        this.d = obj2;
    }

    @Override
    public final void run() {
        if (this.a == 3) {
            // A result runs only while the activity is active and no newer load has started.
            DriveHomeActivity activity = (DriveHomeActivity) this.b;
            if (activity.isActive() && this.c == activity.requestSeq) ((Runnable) this.d).run();
        }
    }
}
