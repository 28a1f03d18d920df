/*
 * A long press on the recent-plays entry of DriveHomeActivity asks for confirmation and then
 * clears the play history.
 */
package androidx.base;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveHomeActivity;
import com.github.tvbox.osc.jun.R;

public final class ClearRecentListener implements View.OnLongClickListener {
    public final DriveHomeActivity activity;

    public ClearRecentListener(DriveHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Clears the recent plays after a confirmation, then shows the (empty) list again.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.drive_recent_clear_confirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The delete is handed to the activity's background runner, and openRecent is
                    // called right after it without waiting for the delete.
                    activity.runInBackground(() -> DriveDb.get(activity).driveDao().clearHistory());
                    activity.openRecent();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
