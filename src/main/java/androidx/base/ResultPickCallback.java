/*
 * Serves as both a search-result click handler and a match-pick listener. kind selects which one
 * is active: 1 for the drive search and 5 for the play screen. The other method returns at once,
 * and owner is cast to the matching activity.
 */
package androidx.base;

import android.content.Intent;

import com.github.tvbox.osc.drive.ui.DriveBrowserActivity;
import com.github.tvbox.osc.drive.ui.DriveSearchActivity;
import com.github.tvbox.osc.ui.activity.SimplePlayActivity;

public final class ResultPickCallback implements DriveSearchActivity.ResultAdapter.ResultClickCallback, SimpleMatchDialog.OnPickListener {
    public final int kind;
    public final Object owner;

    public ResultPickCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final void onPick(SimpleMatchSession.Candidate row) {
        if (this.kind != 5) return;
        // SimplePlayActivity: the picked candidate opens its detail and is remembered.
        ((SimplePlayActivity) this.owner).openDetail(row.sourceKey, row.vod.id, row.vod.name, row.vod.pic, row.vod.year, row.vod.type, true);
    }

    @Override
    public final void onResultClick(DriveSearchActivity.SearchResult result) {
        if (this.kind != 1) return;
        // DriveSearchActivity: open the hit in the browser, in direct_alist mode when a local account found it.
        DriveSearchActivity activity = (DriveSearchActivity) this.owner;
        DriveItem file = result.file;
        Intent intent = new Intent(activity, DriveBrowserActivity.class)
                .putExtra("mount_id", file.mountId)
                .putExtra("mount_name", result.mountName)
                // A folder opens as the listing of its path.
                .putExtra("open_item_id", file.directory ? "" : file.itemId)
                .putExtra("open_item_name", file.name)
                .putExtra("open_item_path", file.path);
        // Finds the search source that produced this hit by its section path, mount id and mount
        // name.
        DriveSearchActivity.SearchTask task = activity.resultEntries.get(SearchRoundState.entryKey(result.sectionPath, file.mountId, result.mountName));
        // A local account counts when its source's provider is a DriveClient, the type
        // SearchAccountsLoadTask registers for local accounts. With no such source, no
        // provider_mode extra is set.
        if (task != null && task.provider instanceof DriveClient) intent.putExtra("provider_mode", "direct_alist");
        activity.startActivity(intent);
    }
}
