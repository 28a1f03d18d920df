package androidx.base;

import android.view.View;

import com.github.tvbox.osc.drive.ui.DriveSearchActivity;

public final class bj implements View.OnClickListener {
    public final int a;
    public final DriveSearchActivity b;

    public bj(DriveSearchActivity activity, int i) {
        this.a = i;
        this.b = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 0:
                this.b.restartSearch();
                return;
            case 1:
                this.b.startSearchRound(false);
                return;
            case 2:
                this.b.startSearchRound(true);
                return;
            case 3:
                this.b.finishRound(false);
                return;
            default:
                break;
        }
    }
}
