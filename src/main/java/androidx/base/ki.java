package androidx.base;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveHomeActivity;
import com.github.tvbox.osc.jun.R;

import java.util.List;

public final class ki implements Runnable {
    public final int a;
    public final DriveHomeActivity b;
    public final int c;

    public ki(DriveHomeActivity activity, int requestId, int i) {
        this.a = i;
        this.b = activity;
        this.c = requestId;
    }

    @Override
    public final void run() {
        List<si> list;
        try {
            // 0: the gateway's public resources; 1: the gateway's mounts, then the enabled local AList accounts.
            DefaultDriveProvider gateway = new DefaultDriveProvider();
            list = this.a == 0 ? gateway.publicResources() : gateway.mounts();
            if (this.a == 1) {
                for (a00 account : DriveDb.get(b).driveDao().accounts()) {
                    if (account.enabled) list.add(new si(account.accountId, account.displayName, account.endpoint, "", "/", true));
                }
            }
        } catch (Exception e) {
            if (!Thread.interrupted()) b.runOnUi(c, () -> b.setStateText(R.string.drive_directory_error));
            return;
        }
        if (Thread.interrupted()) return;
        b.runOnUi(c, () -> {
            if (list.isEmpty()) b.setStateText(R.string.drive_list_empty);
            else b.showItems(list, this.a == 1);
        });
    }
}
