/*
 * Carries an int type and an untyped payload; nothing here reads either one.
 */
package androidx.base;

public final class RefreshEvent {
    public final int type;
    public final Object data;

    public RefreshEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
