/*
 * A stop request shared between threads; volatile makes a set flag visible to other threads that
 * read it.
 */
package androidx.base;

public final class StopFlag {
    public volatile boolean stopped;
}
