package androidx.base;

/** The answer of a provider operation: a value (ItemPage or StreamInfo) or an error. */
public final class ProbeResult {
    public final Object value;
    public final ProviderError error;

    private ProbeResult(Object value, ProviderError error) {
        this.value = value;
        this.error = error;
    }

    public static ProbeResult success(Object value) {
        return new ProbeResult(value, null);
    }

    public static ProbeResult failure(ProviderError error) {
        return new ProbeResult(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
