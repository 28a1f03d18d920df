package androidx.base;

import android.content.DialogInterface;

import com.github.tvbox.osc.ui.activity.SimplePlayActivity;

public final class le implements DialogInterface.OnCancelListener {
    public final int a;
    public final Object b;

    public le(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.a == 1) {
            // SimplePlayActivity: cancelling the picker ends the session like Back.
            SimplePlayActivity activity = (SimplePlayActivity) this.b;
            activity.handler.removeCallbacksAndMessages(null);
            hf0.a();
            activity.finished = true;
            activity.currentSession = null;
            activity.finish();
        }
    }
}
