/*
 * Shared OkHttp client with 15-second connect and read timeouts, reused by every caller.
 */
package androidx.base;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class Http {
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
}
