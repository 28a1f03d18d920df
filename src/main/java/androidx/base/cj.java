package androidx.base;

import android.view.View;

import com.github.tvbox.osc.drive.ui.DriveSearchActivity;

public final class cj implements View.OnClickListener {
    public final int a;
    public final DriveSearchActivity b;
    public final boolean c;
    public final boolean d;

    public cj(DriveSearchActivity activity, boolean active, boolean allowed, int i) {
        this.a = i;
        this.b = activity;
        this.c = active;
        this.d = allowed;
    }

    @Override
    public final void onClick(View view) {
        // 0 = Continue, 1 = Retry; neither while a round runs or when there is nothing to do.
        if (!this.c && this.d) this.b.startSearchRound(this.a == 1);
    }
}
