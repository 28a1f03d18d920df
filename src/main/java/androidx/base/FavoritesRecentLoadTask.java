/*
 * Builds the drive home list of favourites or recent plays from the database, then posts it to the
 * home activity tagged with requestId. Each entry's localAccount flag comes from looking up its
 * account, one query per entry; an entry whose account row is gone gets false.
 */
package androidx.base;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveHomeActivity;
import com.github.tvbox.osc.jun.R;

import java.util.ArrayList;
import java.util.List;

public final class FavoritesRecentLoadTask implements Runnable {
    public final int kind;
    public final DriveHomeActivity activity;
    public final int requestId;

    public FavoritesRecentLoadTask(DriveHomeActivity activity, int requestId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // 0: favourites, 1: recent plays (position / duration), newest first. Entries of local
        // AList accounts open in direct_alist mode.
        DriveDao dao = DriveDb.get(activity).driveDao();
        List<DriveHomeEntry> list = new ArrayList<>();
        if (this.kind == 0) {
            for (DriveFavorite f : dao.favorites()) {
                // A favourite's itemPath serves both as the visible subtitle and as the path to
                // open.
                list.add(new DriveHomeEntry(f.accountId, f.displayName, f.itemPath, f.itemId, f.itemPath, dao.account(f.accountId) != null));
            }
        } else {
            for (DrivePlayHistory h : dao.history()) {
                // The subtitle reads "position / duration", both formatted by the activity.
                list.add(new DriveHomeEntry(h.accountId, h.displayName, activity.formatDuration(h.positionMs) + " / " + activity.formatDuration(h.durationMs),
                        h.itemId, h.itemPath, dao.account(h.accountId) != null));
            }
        }
        activity.runOnUi(requestId, () -> {
            // An empty result shows the empty-list message instead of an empty list.
            if (list.isEmpty()) activity.setStateText(R.string.drive_list_empty);
            else activity.showItems(list, false);
        });
    }
}
