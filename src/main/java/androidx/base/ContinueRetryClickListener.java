/*
 * Starts another search round in DriveSearchActivity when Continue or Retry is pressed.
 */
package androidx.base;

import android.view.View;

import com.github.tvbox.osc.drive.ui.DriveSearchActivity;

public final class ContinueRetryClickListener implements View.OnClickListener {
    public final int kind;
    public final DriveSearchActivity activity;
    public final boolean active;
    public final boolean allowed;

    public ContinueRetryClickListener(DriveSearchActivity activity, boolean active, boolean allowed, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.active = active;
        this.allowed = allowed;
    }

    /**
     * active and allowed hold the values captured when the listener was made, not values read at
     * click time. Retry passes true to startSearchRound.
     */
    @Override
    public final void onClick(View view) {
        // 0 = Continue, 1 = Retry; neither while a round runs or when there is nothing to do.
        if (!this.active && this.allowed) this.activity.startSearchRound(this.kind == 1);
    }
}
