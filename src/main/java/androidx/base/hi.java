package androidx.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.github.tvbox.osc.drive.ui.DriveCloudAuthActivity;
import com.github.tvbox.osc.drive.ui.DriveHomeActivity;

public final class hi implements DialogInterface.OnClickListener {
    public final DriveHomeActivity a;
    public final String[] b;
    public final String[] c;

    public hi(DriveHomeActivity activity, String[] values, String[] labels) {
        this.a = activity;
        this.b = values;
        this.c = labels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        a.startActivity(new Intent(a, DriveCloudAuthActivity.class).putExtra("provider", b[which]).putExtra("title", c[which]));
    }
}
