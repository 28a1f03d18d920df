/*
 * Handles the answer to a QR start request. It renders the returned code as a bitmap, stores the
 * device code and expiry on the activity, then schedules itself as a Runnable so that
 * pollAuthStatus runs two seconds later under the same session. Answers for a session that is no
 * longer current, or that arrive after the activity was destroyed, change nothing.
 */
package androidx.base;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.github.tvbox.osc.drive.ui.DriveCloudAuthActivity;
import com.github.tvbox.osc.jun.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer to a QR request (main thread); as a Runnable, the delayed first poll. */
public final class QrCallback implements AccountProbe.StartCallback, Runnable {
    public final DriveCloudAuthActivity activity;
    public final long session;

    public QrCallback(DriveCloudAuthActivity activity, long session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void start(ProbeResult result) {
        if (activity.destroyed || !activity.sessionCounter.isCurrent(this.session)) return;
        // The request has answered, so it is no longer the pending task.
        activity.pendingTask = null;
        if (!result.isSuccess()) {
            activity.stateText.setText(R.string.drive_auth_error);
            return;
        }
        try {
            JSONObject answer = (JSONObject) result.value;
            // Encodes the "qr" string into a 360 by 360 module matrix; a missing key throws
            // JSONException and shows the error text.
            BitMatrix matrix = new QRCodeWriter().encode(answer.getString("qr"), BarcodeFormat.QR_CODE, 360, 360);
            int[] pixels = new int[360 * 360];
            for (int y = 0; y < 360; y++) {
                // Pixels are row-major, so module (x=5, y=2) lands at index 2*360+5 = 725.
                for (int x = 0; x < 360; x++) pixels[y * 360 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
            activity.qrImage.setImageBitmap(Bitmap.createBitmap(pixels, 360, 360, Bitmap.Config.ARGB_8888));
            // PollCallback compares its own code with this one to drop answers about an older
            // code.
            activity.deviceCode = answer.getString("deviceCode");
            // expiresIn is in seconds and defaults to 300, giving expiresAt = now + 300000 ms.
            activity.expiresAt = System.currentTimeMillis() + answer.optLong("expiresIn", 300L) * 1000L;
        } catch (JSONException | WriterException e) {
            activity.stateText.setText(R.string.drive_auth_error);
            return;
        }
        activity.stateText.setText(R.string.drive_auth_scan);
        activity.handler.postDelayed(this, 2000L);
    }

    @Override
    public final void run() {
        this.activity.pollAuthStatus(this.session);
    }
}
