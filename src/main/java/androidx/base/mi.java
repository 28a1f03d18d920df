package androidx.base;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveHomeActivity;
import com.github.tvbox.osc.jun.R;

import java.util.ArrayList;
import java.util.List;

public final class mi implements Runnable {
    public final int a;
    public final DriveHomeActivity b;
    public final int c;

    public mi(DriveHomeActivity activity, int requestId, int i) {
        this.a = i;
        this.b = activity;
        this.c = requestId;
    }

    @Override
    public final void run() {
        // 0: favourites, 1: recent plays (position / duration), newest first. Entries of local
        // AList accounts open in direct_alist mode.
        xh dao = DriveDb.get(b).driveDao();
        List<si> list = new ArrayList<>();
        if (this.a == 0) {
            for (bi f : dao.favorites()) {
                list.add(new si(f.accountId, f.displayName, f.itemPath, f.itemId, f.itemPath, dao.account(f.accountId) != null));
            }
        } else {
            for (ui h : dao.history()) {
                list.add(new si(h.accountId, h.displayName, b.formatDuration(h.positionMs) + " / " + b.formatDuration(h.durationMs),
                        h.itemId, h.itemPath, dao.account(h.accountId) != null));
            }
        }
        b.runOnUi(c, () -> {
            if (list.isEmpty()) b.setStateText(R.string.drive_list_empty);
            else b.showItems(list, false);
        });
    }
}
