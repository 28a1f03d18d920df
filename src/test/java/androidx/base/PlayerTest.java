/*
 * Checks ExoMediaPlayer's source selection, retry and settings, the VideoView and PlayerFactory
 * wiring, and PlayerFragment's headers, resume and subtitles against media from the StubServer.
 * play builds a player whose listener writes one letter per event into a StringBuilder, so tests
 * compare the sequence of events as a string. until polls through TestSupport.waitUntil, advancing
 * the system clock 20 ms before each check so playback time passes while the test waits.
 */
package androidx.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.github.tvbox.osc.TestSupport;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.VideoView;

/** ExoPlayer runs on Robolectric's clock, so each wait step moves the clock on by 20 ms. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Each check runs after waitUntil has idled the main looper, and the whole wait fails after
     * waitUntil's 15 s of real time.
     */
    public static void until(BooleanSupplier cond) {
        TestSupport.waitUntil(() -> {
            // The clock moves before each check, so a condition that starts false still sees time
            // pass.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    /** Plays path on an ExoMediaPlayer; events collects p(repared), e(rror) and c(ompleted). */
    static ExoMediaPlayer play(String path, Map<String, String> headers, StringBuilder events) {
        ExoMediaPlayer p = new ExoMediaPlayer(RuntimeEnvironment.getApplication());
        // The listener is attached before prepareAsync, so a prepare or error that comes early is
        // still recorded.
        p.setPlayerEventListener(new AbstractPlayer.PlayerEventListener() {
            public void onError() { events.append('e'); }
            public void onCompletion() { events.append('c'); }
            // Info and size callbacks are ignored, so events holds only p, e and c.
            public void onInfo(int what, int extra) { }
            public void onPrepared() { events.append('p'); }
            public void onVideoSizeChanged(int width, int height) { }
        });
        p.initPlayer();
        p.setDataSource(TestSupport.base() + path, headers);
        p.prepareAsync();
        return p;
    }

    @Test
    public void videoViewOnExoPreparesHlsAndProgressive() {
        // One HLS playlist and one progressive MP4 go through the same VideoView path.
        for (String path : new String[]{"/media/index.m3u8", "/media/sample.mp4"}) {
            VideoView v = new VideoView(RuntimeEnvironment.getApplication());
            // Type 0 gives an ExoMediaPlayer, as factoryBuildsThePlayerForEachType checks.
            v.setPlayerFactory(new PlayerFactory(0));
            v.setUrl(TestSupport.base() + path);
            v.start();
            // Stops at the first state numbered at or above STATE_PREPARED, after which the
            // duration is known.
            until(() -> v.getCurrentPlayState() >= VideoView.STATE_PREPARED);
            assertTrue(path, v.getDuration() > 0);
            v.release();
        }
    }

    @Test
    public void formatHeaderOrUrlPicksTheSource() {
        ExoMediaPlayer p = new ExoMediaPlayer(RuntimeEnvironment.getApplication());
        // The TVBox-Format header outranks the .mp4 extension and gives HLS.
        p.setDataSource("http://127.0.0.1/v/a.mp4", Collections.singletonMap("TVBox-Format", "application/x-mpegURL"));
        assertTrue(p.mediaSource instanceof HlsMediaSource);
        // The short value "dash" also selects DASH, even for a URL with no extension.
        p.setDataSource("http://127.0.0.1/v/a", Collections.singletonMap("TVBox-Format", "dash"));
        assertTrue(p.mediaSource instanceof DashMediaSource);
        // Without headers the .mpd extension selects DASH.
        p.setDataSource("http://127.0.0.1/v/a.mpd", null);
        assertTrue(p.mediaSource instanceof DashMediaSource);
        // A URL with no extension, here /live/1, ends up as HLS.
        p.setDataSource("http://127.0.0.1/live/1", null);
        assertTrue(p.mediaSource instanceof HlsMediaSource);
        // An unknown format value falls back to progressive for the .mp4 URL.
        p.setDataSource("http://127.0.0.1/v/a.mp4", Collections.singletonMap("TVBox-Format", "other"));
        assertTrue(p.mediaSource instanceof ProgressiveMediaSource);
    }

    @Test
    public void parseErrorRetriesOnceAsHlsOtherErrorsReportAtOnce() {
        StringBuilder events = new StringBuilder();
        // A subtitle file fails to parse; the player retries as HLS and only that second failure
        // is reported, so events is a single "e".
        ExoMediaPlayer p = play("/media/sample.srt", null, events);
        until(() -> events.length() > 0);
        assertEquals("e", events.toString());
        assertTrue(p.retried && p.mediaSource instanceof HlsMediaSource);

        StringBuilder missing = new StringBuilder();
        // A missing playlist is not a parse failure, so it is reported with no retry.
        ExoMediaPlayer q = play("/media/missing.m3u8", null, missing);
        until(() -> missing.length() > 0);
        assertEquals("e", missing.toString());
        assertTrue(!q.retried);
    }

    @Test
    public void speedAndVolumeReachThePlayer() {
        ExoMediaPlayer p = new ExoMediaPlayer(RuntimeEnvironment.getApplication());
        // Speed set before initPlayer is kept and applied to the player created later.
        p.setSpeed(1.5f);
        p.initPlayer();
        p.setDataSource(TestSupport.base() + "/media/sample.mp4", null);
        p.prepareAsync();
        assertEquals(1.5f, p.player.getPlaybackParameters().speed, 0f);
        p.setSpeed(2f);
        // The two channel volumes become one player volume equal to their mean: (0.2 + 0.6) / 2 =
        // 0.4.
        p.setVolume(0.2f, 0.6f);
        assertEquals(2f, p.player.getPlaybackParameters().speed, 0f);
        assertEquals(0.4f, p.player.getVolume(), 1e-6f);
    }

    @Test
    public void factoryBuildsThePlayerForEachType() {
        assertTrue(new PlayerFactory(0).createPlayer(RuntimeEnvironment.getApplication()) instanceof ExoMediaPlayer);
        // The default factory gives the platform MediaPlayer wrapper.
        assertTrue(PlayerFactory.create().createPlayer(RuntimeEnvironment.getApplication()) instanceof AndroidMediaPlayer);
    }

    @Test
    public void fragmentPlaysWithHeadersAndResumes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerFragment f = new PlayerFragment();
        // commitNow attaches the fragment at once, so its views exist before the listener is set
        // and play starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        StringBuilder events = new StringBuilder();
        f.listener = new PlayerFragment.Listener() {
            public void onPrepared() { events.append('p'); }
            public void onError(int what) { events.append("e").append(what); }
            public void onCompletion() { events.append('c'); }
        };
        String url = TestSupport.base() + "/pan/file/home/Videos/holiday.mp4";
        // Without a Referer header the server refuses the pan file, and the listener gets error
        // code 403.
        f.play("holiday", url, new HashMap<>(), "k1");
        until(() -> events.length() > 0);
        assertEquals("e403", events.toString());

        events.setLength(0);
        // A saved position of 600 ms under the key for "k1" makes the next play of that key start
        // from there.
        PlaybackUtils.savePosition(AppUtils.positionKey("k1"), 600L);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Referer", TestSupport.base() + "/pan");
        f.play("holiday", url, headers, "k1");
        until(() -> events.length() > 0);
        assertEquals('p', events.charAt(0));
        assertTrue(f.videoView.getCurrentPosition() >= 600L);
        assertEquals(View.VISIBLE, f.message.getVisibility());
        // Playing to completion writes 0 as the saved position, so the next play starts from the
        // beginning.
        until(() -> events.toString().equals("pc"));
        assertEquals(0L, PlaybackUtils.loadPosition(AppUtils.positionKey("k1")));

        // The subtitle file is read before play starts, from a path relative to the working
        // directory.
        f.loadSubtitle(new File("stubs/data/media/sample.srt"));
        f.play("", TestSupport.base() + "/media/index.m3u8", new HashMap<>(), "");
        until(() -> f.subtitle.getText().toString().equals("World"));
    }
}
