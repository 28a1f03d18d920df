/*
 * Loads one drive-home list on a background thread and hands it to the activity through runOnUi
 * with this task's requestId. Kind 0 lists public resources; kind 1 lists mounts and then the
 * enabled local accounts. An interrupt, meaning the task was cancelled, stops any update from
 * being posted.
 */
package androidx.base;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveHomeActivity;
import com.github.tvbox.osc.jun.R;

import java.util.List;

public final class PublicMountsLoadTask implements Runnable {
    public final int kind;
    public final DriveHomeActivity activity;
    public final int requestId;

    public PublicMountsLoadTask(DriveHomeActivity activity, int requestId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        List<DriveHomeEntry> list;
        try {
            // 0: the gateway's public resources; 1: the gateway's mounts, then the enabled local AList accounts.
            DefaultDriveProvider gateway = new DefaultDriveProvider();
            // Kind 1 appends to the list that mounts() returns, so that list must allow add.
            list = this.kind == 0 ? gateway.publicResources() : gateway.mounts();
            if (this.kind == 1) {
                for (LocalDriveAccount account : DriveDb.get(activity).driveDao().accounts()) {
                    if (account.enabled) list.add(new DriveHomeEntry(account.accountId, account.displayName, account.endpoint, "", "/", true));
                }
            }
        } catch (Exception e) {
            // Thread.interrupted also clears the flag; a failure caused by the interrupt posts no
            // error text.
            if (!Thread.interrupted()) activity.runOnUi(requestId, () -> activity.setStateText(R.string.drive_directory_error));
            return;
        }
        if (Thread.interrupted()) return;
        activity.runOnUi(requestId, () -> {
            // An empty result shows the empty-list text instead of an empty view; showItems is
            // told whether the list is the mounts list.
            if (list.isEmpty()) activity.setStateText(R.string.drive_list_empty);
            else activity.showItems(list, this.kind == 1);
        });
    }
}
