package androidx.base;

import java.util.Map;

/**
 * Immutable bundle of a stream URL, the headers for requesting it and its resume key.
 */
public final class StreamInfo {
    public final String url;
    public final Map<String, String> headers;
    public final String resumeKey;

    public StreamInfo(String url, Map<String, String> headers, String resumeKey) {
        this.url = url;
        this.headers = headers;
        this.resumeKey = resumeKey;
    }
}
