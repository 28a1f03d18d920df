/*
 * Interface with a single no-argument finish method.
 */
package androidx.base;

public interface PendingState {
    void finish();
}
