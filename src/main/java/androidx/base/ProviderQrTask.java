/*
 * Requests a QR code in two passes. Kind 5 calls qrStart with arg on a background thread and wraps
 * the value or the classified error in a ProbeResult. Kind 6 delivers that result to the owner's
 * start on the main thread; other kinds do nothing.
 */
package androidx.base;

import android.os.Handler;
import android.os.Looper;

public final class ProviderQrTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public ProviderQrTask(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                // Background: ask the gateway for a QR code, then answer on the main thread.
                ProbeResult result;
                try {
                    result = ProbeResult.success(new DefaultDriveProvider().qrStart((String) this.arg));
                } catch (Exception e) {
                    result = ProbeResult.failure(ProviderError.of(e));
                }
                // A Handler on the main looper makes the answer run on the main thread, whichever
                // thread ran kind 5.
                new Handler(Looper.getMainLooper()).post(new ProviderQrTask(this.owner, result, 6));
                return;
            }
            case 6:
                ((AccountProbe.StartCallback) this.owner).start((ProbeResult) this.arg);
                return;
            default:
                break;
        }
    }
}
