/*
 * Process-wide singleton that writes tagged messages to Android's log at info level.
 */
package androidx.base;

import android.util.Log;

public final class EventLog {
    private static final EventLog INSTANCE = new EventLog();

    public static EventLog getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.i(tag, message);
    }
}
