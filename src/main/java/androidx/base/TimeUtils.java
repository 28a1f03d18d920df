/*
 * Converts the gap between an earlier SystemClock.elapsedRealtimeNanos reading and now into
 * milliseconds, e.g. 2,500,000 ns gives 2.5 ms.
 */
package androidx.base;

import android.os.SystemClock;

public final class TimeUtils {
    public static final int ZERO = 0;
    public static final double NANOS_TO_MILLIS = 1.0 / Math.pow(10.0, 6.0);

    public static double elapsedMillis(long previousElapsedNanos) {
        double elapsedNanos = SystemClock.elapsedRealtimeNanos() - previousElapsedNanos;
        return elapsedNanos * NANOS_TO_MILLIS;
    }
}
