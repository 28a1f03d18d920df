/*
 * Dialog cancel listener that dispatches on kind. Only kind 1 acts, tearing down a
 * SimplePlayActivity's match session; other kinds ignore the cancel.
 */
package androidx.base;

import android.content.DialogInterface;

import com.github.tvbox.osc.ui.activity.SimplePlayActivity;

public final class MatchCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object owner;

    public MatchCancelListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.kind == 1) {
            // SimplePlayActivity: cancelling the picker ends the session like Back.
            SimplePlayActivity activity = (SimplePlayActivity) this.owner;
            // Pending handler posts are dropped first, so none of them runs against the session
            // being reset.
            activity.handler.removeCallbacksAndMessages(null);
            SimpleMatchSession.reset();
            activity.finished = true;
            activity.currentSession = null;
            activity.finish();
        }
    }
}
