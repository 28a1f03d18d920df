/*
 * Turns HTTP codes and thrown exceptions into a ProviderError with a Type.
 */
package androidx.base;

import java.io.IOException;

import javax.net.ssl.SSLException;

/** A classified provider failure. It is an IOException so blocking calls can throw it as it is. */
public final class ProviderError extends IOException {
    public enum Type { RATE_LIMIT, AUTH_EXPIRED, PERMISSION, NOT_FOUND, TLS, NETWORK, UNKNOWN }

    public final Type errorType;

    public ProviderError(Type errorType, String message, Throwable cause) {
        super(message, cause);
        this.errorType = errorType;
    }

    /**
     * 429, 401, 403 and 404 get their own types; any other code, for example 500, becomes UNKNOWN
     * with the message "HTTP 500" and no cause.
     */
    public static ProviderError http(int code) {
        Type type = code == 429 ? Type.RATE_LIMIT : code == 401 ? Type.AUTH_EXPIRED : code == 403 ? Type.PERMISSION
                : code == 404 ? Type.NOT_FOUND : Type.UNKNOWN;
        return new ProviderError(type, "HTTP " + code, null);
    }

    public static ProviderError of(Throwable e) {
        // An existing ProviderError is returned unchanged, so classifying it twice keeps its type.
        if (e instanceof ProviderError) return (ProviderError) e;
        // SSLException is tested before IOException because it is a subclass; anything that is not
        // an IOException becomes UNKNOWN.
        Type type = e instanceof SSLException ? Type.TLS : e instanceof IOException ? Type.NETWORK : Type.UNKNOWN;
        return new ProviderError(type, String.valueOf(e), e);
    }
}
