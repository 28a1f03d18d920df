package androidx.base;

public final class SessionManager {
    /** Ends a tested account's session: its password is no longer kept in memory. */
    public void release(CompletionSink account) {
        account.config.password = "";
    }
}
