package androidx.base;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class w40 {
    public static final OkHttpClient f = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
}
