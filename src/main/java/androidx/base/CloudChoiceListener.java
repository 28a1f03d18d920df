/*
 * Starts DriveCloudAuthActivity for the cloud provider picked in a choice dialog, passing its id
 * as provider and its label as title.
 */
package androidx.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.github.tvbox.osc.drive.ui.DriveCloudAuthActivity;
import com.github.tvbox.osc.drive.ui.DriveHomeActivity;

public final class CloudChoiceListener implements DialogInterface.OnClickListener {
    public final DriveHomeActivity activity;
    public final String[] providers;
    public final String[] labels;

    public CloudChoiceListener(DriveHomeActivity activity, String[] providers, String[] labels) {
        this.activity = activity;
        this.providers = providers;
        this.labels = labels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the index of the picked row, so providers and labels must be in the same order
        // as the dialog's items.
        activity.startActivity(new Intent(activity, DriveCloudAuthActivity.class).putExtra("provider", providers[which]).putExtra("title", labels[which]));
    }
}
