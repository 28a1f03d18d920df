package androidx.base;

import android.view.View;

import com.github.tvbox.osc.drive.ui.DriveFileAdapter;
import com.github.tvbox.osc.drive.ui.DriveHomeActivity;

import java.util.Collections;

public final class bh implements View.OnLongClickListener {
    public final int a;
    public final Object b;
    public final Object c;

    public bh(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.a) {
            case 3: {
                // DriveHomeActivity: open the entry in direct_alist mode.
                si item = (si) this.c;
                ((DriveHomeActivity) this.b).openBrowser(item.a, "", item.b, "/", Collections.singleton(item.a));
                return true;
            }
            case 4:
                return ((DriveFileAdapter) this.b).longClickCallback.onItemLongClick((DriveItem) this.c);
            default:
                return false;
        }
    }
}
