package androidx.base;

import android.os.Handler;
import android.os.Looper;

public final class ProviderPollTask implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public ProviderPollTask(Object obj, Object obj2, Object obj3, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 3: {
                // Background: ask the gateway how the QR login stands, then answer on the main thread.
                ProbeResult result;
                try {
                    result = ProbeResult.success(new DefaultDriveProvider().qrPoll((String) this.c, (String) this.d));
                } catch (Exception e) {
                    result = ProbeResult.failure(ProviderError.of(e));
                }
                new Handler(Looper.getMainLooper()).post(new ProviderPollTask(this.b, result, null, 4));
                return;
            }
            case 4:
                ((AccountProbe.StartCallback) this.b).start((ProbeResult) this.c);
                return;
            default:
                break;
        }
    }
}
