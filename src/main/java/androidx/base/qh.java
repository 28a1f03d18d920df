package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveSearchActivity;

public final class qh implements DriveSearchActivity.ResultAdapter.ItemSource {
    public final int a;
    public final Object b;

    public qh(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }
    // case 1: DriveSearchActivity opens a hit; case 5: SimplePlayActivity's picker pick
}
