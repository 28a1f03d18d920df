package androidx.base;

/** Asynchronous drive operations. Each returns a request id ("" = none); cancel(id) drops its callback. */
public interface DriveProvider {
    String list(String mountId, String path, String pageToken, AccountProbe.StartCallback callback);

    String search(String mountId, String query, String pageToken, AccountProbe.StartCallback callback);

    String resolve(String mountId, String itemId, AccountProbe.StartCallback callback);

    void cancel(String requestId);
}
