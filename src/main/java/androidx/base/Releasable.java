/*
 * Single-method callback that gives back something held, such as a work session or a class loader
 * registration.
 */
package androidx.base;

public interface Releasable {
    void release();
}
