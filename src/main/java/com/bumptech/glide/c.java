/*
 * Bundles shared image-loading components behind a ContextWrapper bound to the application
 * context. The constructor stores the engine, pool, memory cache, listeners, model loaders,
 * options, tracker and log level as given, and wraps the request-manager provider in a LazyValue
 * that a() reads.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.base.BitmapPool;
import androidx.base.Cache;
import androidx.base.DecodeOptions;
import androidx.base.Engine;
import androidx.base.LazyValue;
import androidx.base.ModelLoader;
import androidx.base.Provider;
import androidx.base.RequestListener;
import androidx.base.RequestManager;
import androidx.base.RequestManagerRetriever;
import androidx.base.RequestTracker;

import java.util.List;
import java.util.Map;

public final class c extends ContextWrapper {
    @VisibleForTesting
    public static final Cache k = new Cache<>();
    public final Engine a;
    public final BitmapPool c;
    public final a.a_2 d;
    public final List<RequestListener<Object>> e;
    public final Map<Class<?>, ModelLoader<?, ?>> f;
    public final DecodeOptions g;
    public final RequestTracker h;
    public final int i;
    public final LazyValue b;
    /**
     * Guarded by the instance lock and null until assigned.
     */
    @GuardedBy("this")
    @Nullable
    public RequestManagerRetriever j;

    public c(@NonNull Context context,
             @NonNull Engine engine,
             @NonNull Provider<RequestManager> requestManagerProvider,
             @NonNull BitmapPool registry,
             @NonNull a.a_2 memoryCache,
             @NonNull Map<Class<?>, ModelLoader<?, ?>> modelLoaders,
             @NonNull List<RequestListener<Object>> requestListeners,
             @NonNull DecodeOptions requestOptions,
             @NonNull RequestTracker requestTracker,
             int logLevel) {
        // Wraps the application context rather than the one passed in, so a long-lived instance
        // does not hold on to a shorter-lived context such as an Activity.
        super(context.getApplicationContext());
        this.a = engine;
        this.c = registry;
        this.d = memoryCache;
        this.e = requestListeners;
        this.f = modelLoaders;
        this.g = requestOptions;
        this.h = requestTracker;
        this.i = logLevel;
        // The provider is not invoked here; it is wrapped in b, and a() obtains the RequestManager
        // through b.get().
        this.b = new LazyValue(requestManagerProvider);
    }

    @NonNull
    public final RequestManager a() {
        // b.get() is untyped, so the value is cast back to RequestManager.
        return (RequestManager)this.b.get();
    }
}
