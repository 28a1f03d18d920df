/*
 * Runs one of three small jobs for different activities, and kind picks the job. Kind 9 builds the
 * image activity's AList client from its saved account, kind 10 ends a search round that timed
 * out, and kind 18 restarts the source search in SimplePlayActivity.
 */
package androidx.base;

import android.view.View;

import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveImageActivity;
import com.github.tvbox.osc.drive.ui.DriveSearchActivity;
import com.github.tvbox.osc.jun.R;
import com.github.tvbox.osc.ui.activity.SimplePlayActivity;

public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object owner;

    public ActivityTask(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9: {
                // DriveImageActivity in direct_alist mode: the local account's client pages the images.
                DriveImageActivity image = (DriveImageActivity) this.owner;
                // The account is read on the thread that runs this task. If the account is
                // missing, the loader is left unset.
                LocalDriveAccount row = DriveDb.get(image).driveDao().account(image.mountId);
                if (row == null) break;
                DriveClient client = new DriveClient(CompletionSink.of(row));
                image.runOnUiThread(() -> {
                    // If the activity was destroyed while the client was built, the client is
                    // closed at once instead of being kept.
                    if (image.destroyed) client.close();
                    else image.loader = client;
                });
                break;
            }
            case 10:
                // DriveSearchActivity: the round ran past its 45 s.
                ((DriveSearchActivity) this.owner).finishRound(true);
                break;
            case 18: {
                // SimplePlayActivity: the picker's "next source" (SimpleMatchDialog has dismissed itself).
                SimplePlayActivity activity = (SimplePlayActivity) this.owner;
                activity.findViewById(R.id.simpleMatchSpinner).setVisibility(View.VISIBLE);
                activity.startSearch();
                break;
            }
            default:
                break;
        }
    }
}
