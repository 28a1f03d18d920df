/*
 * Holds the current session number; isCurrent compares a caller's number with it.
 */
package androidx.base;

public final class SessionCounter {
    public long value;

    public boolean isCurrent(long session) {
        return value == session;
    }
}
