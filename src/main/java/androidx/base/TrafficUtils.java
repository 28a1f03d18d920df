package androidx.base;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;

/** Download speed of this app in bytes per second since the previous call (0 on the first). */
public final class TrafficUtils {
    private static long lastBytes = -1;
    private static long lastTime;

    public static synchronized long getNetSpeed(Context context) {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        double elapsedMillis = TimeUtils.elapsedMillis(lastTime);
        long speed = 0;
        if (lastBytes >= 0 && bytes >= lastBytes && elapsedMillis > 0) {
            speed = (long) ((bytes - lastBytes) * 1000 / elapsedMillis);
        }
        lastBytes = bytes;
        lastTime = SystemClock.elapsedRealtimeNanos();
        return speed;
    }
}
