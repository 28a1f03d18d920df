package androidx.base;

import android.view.View;

public final class yg implements View.OnClickListener {
    public final int a;
    public final Object b;
    public final Object c;

    public yg(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            // case 1: DriveHomeActivity
            // case 2: DriveFileAdapter
            // case 3: DriveSearchActivity
            // case 4: SimplePlayActivity
            default:
                break;
        }
    }
}
