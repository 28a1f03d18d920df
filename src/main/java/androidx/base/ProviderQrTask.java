package androidx.base;

import android.os.Handler;
import android.os.Looper;

public final class ProviderQrTask implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public ProviderQrTask(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 5: {
                // Background: ask the gateway for a QR code, then answer on the main thread.
                ProbeResult result;
                try {
                    result = ProbeResult.success(new DefaultDriveProvider().qrStart((String) this.c));
                } catch (Exception e) {
                    result = ProbeResult.failure(ProviderError.of(e));
                }
                new Handler(Looper.getMainLooper()).post(new ProviderQrTask(this.b, result, 6));
                return;
            }
            case 6:
                ((AccountProbe.StartCallback) this.b).start((ProbeResult) this.c);
                return;
            default:
                break;
        }
    }
}
