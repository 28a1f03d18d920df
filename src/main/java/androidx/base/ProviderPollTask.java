/*
 * Polls a QR login in two passes. Kind 3 runs on a background thread: it calls qrPoll with arg and
 * deviceCode, and any exception is turned into a failure result through ProviderError.of. It then
 * posts a kind 4 instance carrying that result to the main looper, which hands it to the owner's
 * start method. Any other kind does nothing.
 */
package androidx.base;

import android.os.Handler;
import android.os.Looper;

public final class ProviderPollTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public final Object deviceCode;

    public ProviderPollTask(Object owner, Object arg, Object deviceCode, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.deviceCode = deviceCode;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                // Background: ask the gateway how the QR login stands, then answer on the main thread.
                ProbeResult result;
                try {
                    result = ProbeResult.success(new DefaultDriveProvider().qrPoll((String) this.arg, (String) this.deviceCode));
                } catch (Exception e) {
                    result = ProbeResult.failure(ProviderError.of(e));
                }
                // The deviceCode is not needed on the answering pass, so it is passed as null.
                new Handler(Looper.getMainLooper()).post(new ProviderPollTask(this.owner, result, null, 4));
                return;
            }
            case 4:
                ((AccountProbe.StartCallback) this.owner).start((ProbeResult) this.arg);
                return;
            default:
                break;
        }
    }
}
