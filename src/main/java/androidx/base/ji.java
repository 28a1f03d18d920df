package androidx.base;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveHomeActivity;
import com.github.tvbox.osc.jun.R;

public final class ji implements View.OnLongClickListener {
    public final DriveHomeActivity a;

    public ji(DriveHomeActivity activity) {
        this.a = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Clears the recent plays after a confirmation, then shows the (empty) list again.
        new AlertDialog.Builder(a)
                .setMessage(R.string.drive_recent_clear_confirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    a.runInBackground(() -> DriveDb.get(a).driveDao().clearHistory());
                    a.openRecent();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
