package androidx.base;

import android.view.View;

public final class ClickGuard {
    // Blocks a second click on the same view for 500 ms; the current click goes on.
    public static void blockRepeat(View v) {
        v.setClickable(false);
        v.postDelayed(() -> v.setClickable(true), 500L);
    }
}
