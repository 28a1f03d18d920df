/*
 * Bridges the file adapter's click and long-click callbacks to the browser activity. A click opens
 * the item. A long click on a file toggles its favourite on the activity's executor, then posts a
 * toast to the UI thread.
 */
package androidx.base;

import android.widget.Toast;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveBrowserActivity;
import com.github.tvbox.osc.drive.ui.DriveFileAdapter;
import com.github.tvbox.osc.jun.R;

public final class ItemClickCallback implements DriveFileAdapter.ItemClickCallback, DriveFileAdapter.ItemLongClickCallback {
    public final DriveBrowserActivity activity;

    public ItemClickCallback(DriveBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(DriveItem item) {
        activity.openItem(item);
    }

    /** Adds the file to the favourites, or removes it when it is one. Folders are not kept. */
    @Override
    public boolean onItemLongClick(DriveItem item) {
        // Returning false leaves a folder's long press unconsumed.
        if (item.directory) return false;
        // Read before the task is queued, so the background work uses the mount current at the
        // time of the press.
        String mountId = activity.mountId;
        activity.executor.execute(() -> {
            DriveDao dao = DriveDb.get(activity).driveDao();
            // The result also picks the toast text, so the message matches the branch taken.
            boolean remove = dao.favorite(mountId, item.itemId) != null;
            if (remove) {
                dao.deleteFavorite(mountId, item.itemId);
            } else {
                DriveFavorite favorite = new DriveFavorite();
                // The id joins mount and item with a newline. For example, mount "m1" and item
                // "42" give "m1\n42", so each file has one id.
                favorite.favoriteId = mountId + "\n" + item.itemId;
                favorite.accountId = mountId;
                favorite.itemId = item.itemId;
                favorite.displayName = item.name;
                favorite.itemPath = item.path;
                favorite.updatedAt = System.currentTimeMillis();
                dao.upsertFavorite(favorite);
            }
            activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(remove ? R.string.drive_favorite_removed
                    : R.string.drive_favorite_added, item.name), Toast.LENGTH_SHORT).show());
        });
        // The press is consumed at once, while the database work and toast follow later.
        return true;
    }
}
