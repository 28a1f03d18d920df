/*
 * Process-wide singleton that turns a URL, optional headers and an ExoPlayer content type into a
 * MediaSource. It builds fresh data-source factories on each call and shares only the stored
 * application context.
 */
package androidx.base;

import android.content.Context;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the media source for a URL: CONTENT_TYPE_HLS is HLS, CONTENT_TYPE_DASH is DASH and
 * anything else is progressive. The request headers go out with every request, except the format
 * pseudo-header that ExoMediaPlayer reads.
 */
public final class MediaSourceProvider {
    private static MediaSourceProvider instance;
    private final Context context;

    private MediaSourceProvider(Context context) {
        // It keeps the application context rather than the caller's, so the cached instance does
        // not hold an Activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized MediaSourceProvider getInstance(Context context) {
        // Only the first caller's context is stored; later calls ignore their argument.
        if (instance == null) instance = new MediaSourceProvider(context);
        return instance;
    }

    public MediaSource create(String url, Map<String, String> headers, int contentType) {
        // Headers are copied into a new map, so removing the format key never alters the caller's
        // map, and a null map sends no extra headers.
        Map<String, String> sent = new HashMap<>();
        if (headers != null) sent.putAll(headers);
        sent.remove("TVBox-Format");
        // Cross-protocol redirects are allowed, so an http URL that redirects to https, or the
        // reverse, still loads.
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(sent);
        // DefaultDataSource serves file, asset and content URIs itself and hands http(s) URIs to
        // the header-carrying HTTP factory.
        DataSource.Factory factory = new DefaultDataSource.Factory(context, http);
        MediaItem item = MediaItem.fromUri(url);
        if (contentType == C.CONTENT_TYPE_HLS) return new HlsMediaSource.Factory(factory).createMediaSource(item);
        if (contentType == C.CONTENT_TYPE_DASH) return new DashMediaSource.Factory(factory).createMediaSource(item);
        return new ProgressiveMediaSource.Factory(factory).createMediaSource(item);
    }
}
