/*
 * Receives whether the jar probe produced a loader, along with its reason text, such as NO_DEX,
 * TIMEOUT or LOADED.
 */
package androidx.base;

public interface ResultCallback extends JarLoader.ProbeCallback {
    void onResult(boolean ok, String reason);
}
