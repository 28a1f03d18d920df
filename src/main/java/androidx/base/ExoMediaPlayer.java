/*
 * Adapts an ExoPlayer SimpleExoPlayer to the AbstractPlayer interface and reports its events back
 * through mPlayerEventListener. Calls are expected in this order: initPlayer builds the player,
 * setDataSource picks HLS, DASH or other and builds a source through MediaSourceProvider, and
 * prepareAsync loads it. Calls made while no player exists do nothing. The preparing flag links
 * prepareAsync and onPlayerError to onPlaybackStateChanged, so the first READY after a prepare is
 * reported as prepared rather than as buffering end. Certain IO or parse errors cause one rebuild
 * of the source as HLS before onError is reported.
 */
package androidx.base;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.HashMap;
import java.util.Map;

import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * Registers itself as the Player.Listener in initPlayer, so the state, error and video size
 * callbacks below fire for whichever player was built last.
 */
public class ExoMediaPlayer extends AbstractPlayer implements Player.Listener {
    public Context context;
    public BaseMediaSource mediaSource;
    /**
     * Copy of the headers from the last setDataSource, kept so that a retry rebuilds the source
     * with the same headers.
     */
    public HashMap<String, String> headers;
    public DefaultTrackSelector fallbackTrackSelector;
    /**
     * True from prepareAsync, or from a retry, until the first STATE_READY; while true, other
     * state changes are not passed on.
     */
    public boolean preparing;
    /**
     * Set once the HLS retry has been made; setDataSource and reset clear it, so each new source
     * gets exactly one retry.
     */
    public boolean retried;
    public String playUrl;
    /**
     * Speed chosen by setSpeed, kept across player rebuilds until release; null means normal
     * speed.
     */
    public PlaybackParameters playbackParams;
    public SimpleExoPlayer player;
    public LoadControl loadControl;
    public RenderersFactory renderersFactory;
    public DefaultTrackSelector trackSelector;
    public MediaSourceProvider mediaSourceProvider;

    public ExoMediaPlayer(Context context) {
        // Keeps the application context rather than the one passed in; MediaSourceProvider still
        // receives the original context.
        this.context = context.getApplicationContext();
        this.mediaSourceProvider = MediaSourceProvider.getInstance(context);
    }

    /**
     * Returns a new HashMap, or null for null input; setDataSource relies on this runtime type
     * when it casts the result to HashMap.
     */
    public final Map<String, String> copyHeaders(Map<String, String> src) {
        if (src == null) return null;
        return new HashMap<String, String>(src);
    }

    @Override
    public final void initPlayer() {
        // Reused when already set. A target of 32 * 1024 * 1024 = 33,554,432 bytes, with time not
        // given priority over size, means loading stops once that many bytes are buffered, even if
        // less than the 15 s minimum is held.
        if (this.loadControl == null) {
            // Buffer configuration:
            // - minBuffer: minimum buffered duration
            // - maxBuffer: maximum buffered duration
            // - bufferForPlayback: data threshold before starting playback
            // - bufferForPlaybackAfterRebuffer: data threshold before resuming after rebuffer
            // - targetBufferBytes: 32 MB
            this.loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                            15000,
                            30000,
                            1000,
                            3000
                    )
                    .setTargetBufferBytes(32 * 1024 * 1024)
                    .setPrioritizeTimeOverSizeThresholds(false)
                    .setBackBuffer(0, false) // Disable back buffer
                    .build();
        }
        RenderersFactory factory = this.renderersFactory;
        if (factory == null) {
            // Decoder fallback lets another decoder be tried when one fails to initialise, and
            // extension renderers are preferred over the built-in ones when present.
            factory = new DefaultRenderersFactory(this.context)
                    .setEnableDecoderFallback(true)
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            this.renderersFactory = factory;
        }
        DefaultTrackSelector selector = this.trackSelector;
        if (selector == null) {
            selector = new DefaultTrackSelector(this.context);
            this.trackSelector = selector;
        }
        // A new player is built on each call, while the renderers factory, track selector and load
        // control are shared across rebuilds.
        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(
                this.context,
                factory,
                selector,
                new DefaultMediaSourceFactory(this.context),
                this.loadControl,
                DefaultBandwidthMeter.getSingletonInstance(this.context),
                new DefaultAnalyticsCollector(Clock.DEFAULT))
                .build();
        this.player = exoPlayer;
        // Playback begins by itself once prepare reaches READY; pause and start only toggle this
        // flag.
        exoPlayer.setPlayWhenReady(true);
        PlayerSettings.get();
        if (this.fallbackTrackSelector == null) {
            this.fallbackTrackSelector = this.trackSelector;
        }
        this.player.addListener(this);
    }

    @Override
    public final void setDataSource(String path, Map<String, String> headers) {
        this.playUrl = path;
        // This copy is saved for the HLS retry; the cast holds because copyHeaders returns either
        // a HashMap or null.
        this.headers = (HashMap<String, String>) copyHeaders(headers);
        this.retried = false;

        // Values: CONTENT_TYPE_HLS, CONTENT_TYPE_DASH, or CONTENT_TYPE_OTHER for anything else. A
        // recognized TVBox-Format header wins over the URL guess, e.g. "application/x-mpegURL"
        // gives HLS and "application/dash+xml" gives DASH.
        int formatType = C.CONTENT_TYPE_OTHER;
        // A null header map skips the header check entirely and leaves the format to the URL.
        Map<String, String> sourceHeaders = copyHeaders(headers);
        if (sourceHeaders != null && sourceHeaders.containsKey("TVBox-Format")) {
            String fmt = sourceHeaders.get("TVBox-Format");
            if (fmt != null) {
                // Matching ignores case and surrounding spaces, so " HLS " counts as "hls"; a
                // value on neither list leaves OTHER and falls through to the URL check.
                fmt = fmt.trim().toLowerCase();
                if (fmt.equals("hls") || fmt.contains("mpegurl") || fmt.contains("m3u8")) {
                    formatType = C.CONTENT_TYPE_HLS;
                } else if (fmt.equals("dash") || fmt.equals("mpd") || fmt.contains("dash+xml")) {
                    formatType = C.CONTENT_TYPE_DASH;
                }
            }
        }
        // Without a recognized format header, guess the format from the URL
        if (formatType == C.CONTENT_TYPE_OTHER) {
            // path must be non-null. DASH markers are checked first, so "a.m3u8?format=dash" gives
            // DASH.
            String urlLower = path.toLowerCase();
            if (urlLower.contains(".mpd") || urlLower.contains("type=mpd") || urlLower.contains("type=dash")
                    || urlLower.contains("format=mpd") || urlLower.contains("format=dash")) {
                formatType = C.CONTENT_TYPE_DASH;
            } else {
                boolean hlsLike = false;
                if (urlLower.contains("m3u8") || urlLower.contains("type=hls") || urlLower.contains("format=hls")) {
                    hlsLike = true;
                } else {
                    Uri uri = Uri.parse(urlLower);
                    String pathOnly = uri.getPath();
                    if (pathOnly != null) {
                        pathOnly = pathOnly.toLowerCase();
                        if (pathOnly.endsWith("/live.php") || pathOnly.contains("/live/")) {
                            hlsLike = true;
                        }
                    }
                }
                if (hlsLike) {
                    formatType = C.CONTENT_TYPE_HLS;
                }
            }
        }

        // sourceHeaders is a separate copy from this.headers, which stays untouched for the retry.
        this.mediaSource = (BaseMediaSource) this.mediaSourceProvider.create(path, sourceHeaders, formatType);
    }

    @Override
    public final void prepareAsync() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer == null) return;
        MediaSource mediaSource = this.mediaSource;
        if (mediaSource == null) return;
        if (this.playbackParams != null) {
            simpleExoPlayer.setPlaybackParameters(this.playbackParams);
        }
        this.preparing = true;
        this.player.setMediaSource(mediaSource);
        this.player.prepare();
    }

    @Override
    public final void start() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer == null) return;
        simpleExoPlayer.setPlayWhenReady(true);
    }

    @Override
    public final void pause() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer == null) return;
        simpleExoPlayer.setPlayWhenReady(false);
    }

    @Override
    public final boolean isPlaying() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer == null) return false;
        int playbackState = simpleExoPlayer.getPlaybackState();
        if (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) {
            return this.player.getPlayWhenReady();
        }
        return false;
    }

    @Override
    public final void release() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.removeListener(this);
            this.player.release();
            this.player = null;
        }
        this.preparing = false;
        this.playbackParams = null;
    }

    @Override
    public final void reset() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            this.player.clearMediaItems();
            this.player.setVideoSurface(null);
            this.preparing = false;
            this.retried = false;
        }
    }

    @Override
    public final long getCurrentPosition() {
        if (this.player == null) return 0L;
        return this.player.getCurrentPosition();
    }

    @Override
    public final long getDuration() {
        if (this.player == null) return 0L;
        return this.player.getDuration();
    }

    @Override
    public final int getBufferedPercentage() {
        BasePlayer basePlayer = this.player;
        if (basePlayer == null) return 0;
        return basePlayer.getBufferedPercentage();
    }

    @Override
    public final void seekTo(long position) {
        BasePlayer basePlayer = this.player;
        if (basePlayer == null) return;
        basePlayer.seekTo(position);
    }

    @Override
    public final long getTcpSpeed() {
        return TrafficUtils.getNetSpeed(this.context);
    }

    @Override
    public final void setLooping(boolean looping) {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            // REPEAT_MODE_ALL repeats the whole playlist, which here holds only the single source.
            simpleExoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public final void setSurface(Surface surface) {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public final void setDisplay(SurfaceHolder surfaceHolder) {
        // A null holder detaches the video output.
        if (surfaceHolder == null) {
            setSurface(null);
        } else {
            setSurface(surfaceHolder.getSurface());
        }
    }

    @Override
    public final void setVolume(float leftVolume, float rightVolume) {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer == null) return;
        // ExoPlayer takes a single volume, so the two channels are averaged, e.g. 0.2 and 0.8 give
        // 0.5.
        simpleExoPlayer.setVolume((leftVolume + rightVolume) / 2.0f);
    }

    @Override
    public final float getSpeed() {
        PlaybackParameters params = this.playbackParams;
        if (params != null) return params.speed;
        return 1.0f;
    }

    @Override
    public final void setSpeed(float speed) {
        // Stored even when there is no player, so prepareAsync can apply it later; the
        // one-argument constructor leaves pitch at its default.
        PlaybackParameters newParams = new PlaybackParameters(speed);
        this.playbackParams = newParams;
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer == null) return;
        simpleExoPlayer.setPlaybackParameters(newParams);
    }

    @Override
    public final void setDataSource(AssetFileDescriptor descriptor) {
    }

    @Override
    public final void stop() {
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) simpleExoPlayer.stop();
    }

    @Override
    public final void setOptions() {
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        AbstractPlayer.PlayerEventListener listener = this.mPlayerEventListener;
        if (listener == null) return;
        // While preparing, buffering, idle and ended states are ignored; only READY ends this
        // phase, sending onPrepared and then a rendering-start info.
        if (this.preparing) {
            if (state == Player.STATE_READY) {
                listener.onPrepared();
                this.mPlayerEventListener.onInfo(MEDIA_INFO_RENDERING_START, 0);
                this.preparing = false;
            }
            return;
        }
        // After preparation, BUFFERING and READY bracket a stall and each carries the current
        // buffered percentage; ENDED reports completion and IDLE reports nothing.
        if (state == Player.STATE_BUFFERING) {
            listener.onInfo(MEDIA_INFO_BUFFERING_START, getBufferedPercentage());
        } else {
            if (state != Player.STATE_READY) {
                if (state == Player.STATE_ENDED) {
                    listener.onCompletion();
                }
            } else {
                listener.onInfo(MEDIA_INFO_BUFFERING_END, getBufferedPercentage());
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        int errorCode;
        boolean retryable = false;
        // At most one retry per data source, and only for unspecified IO errors or container or
        // manifest parse errors. The retry rebuilds the source as CONTENT_TYPE_HLS from the saved
        // URL and headers.
        if (!this.retried && this.player != null && this.playUrl != null) {
            errorCode = playbackException.errorCode;
            if (errorCode == PlaybackException.ERROR_CODE_IO_UNSPECIFIED
                    || errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED
                    || errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED
                    || errorCode == PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED
                    || errorCode == PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED) {
                retryable = true;
            }

            if (retryable) {
                // Retry once as HLS
                this.retried = true;
                // The headers are copied again so that the saved map stays untouched.
                MediaSource retrySource = this.mediaSourceProvider.create(
                        this.playUrl,
                        copyHeaders(this.headers),
                        C.CONTENT_TYPE_HLS
                );
                this.mediaSource = (BaseMediaSource) retrySource;
                // preparing is raised again so the retried source's first READY reports onPrepared
                // once more.
                this.preparing = true;
                this.player.setMediaSource(retrySource);
                this.player.prepare();
                this.player.setPlayWhenReady(true);
                return;
            }
        }
        // Reached for errors that cannot be retried, for a failure after the retry, or when no
        // player or URL exists; with no listener the error is dropped.
        AbstractPlayer.PlayerEventListener listener = this.mPlayerEventListener;
        if (listener == null) return;
        listener.onError();
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        if (this.mPlayerEventListener != null) {
            this.mPlayerEventListener.onVideoSizeChanged(videoSize.width, videoSize.height);
            int rotation = videoSize.unappliedRotationDegrees;
            // MEDIA_INFO_VIDEO_ROTATION_CHANGED is sent only for a positive unapplied rotation.
            if (rotation > 0) {
                this.mPlayerEventListener.onInfo(MEDIA_INFO_VIDEO_ROTATION_CHANGED, rotation);
            }
        }
    }
}
