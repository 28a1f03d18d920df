/*
 * Long-click counterpart of ItemClickListener with its own kind numbers. Kind 3 opens a home entry
 * at its mount root (item "" and path "/") with that mount in the direct set. Kind 4 returns
 * whatever the file adapter's long-click callback returns. Any other kind returns false, leaving
 * the press unconsumed.
 */
package androidx.base;

import android.view.View;

import com.github.tvbox.osc.drive.ui.DriveFileAdapter;
import com.github.tvbox.osc.drive.ui.DriveHomeActivity;

import java.util.Collections;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public ItemLongClickListener(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 3: {
                // DriveHomeActivity: open the entry in direct_alist mode.
                DriveHomeEntry item = (DriveHomeEntry) this.arg;
                ((DriveHomeActivity) this.owner).openBrowser(item.mountId, "", item.title, "/", Collections.singleton(item.mountId));
                return true;
            }
            case 4:
                return ((DriveFileAdapter) this.owner).longClickCallback.onItemLongClick((DriveItem) this.arg);
            default:
                return false;
        }
    }
}
