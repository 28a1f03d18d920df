/*
 * Wraps a VideoView in a fragment. onCreate builds the views and player early, and play starts a
 * URL from the position saved under resumeKey. A 500 ms tick on the main handler saves the
 * position and shows the current subtitle cue, reading the parallel cue lists that loadSubtitle
 * fills. onResume starts the tick, onPause stops it, and onDestroy clears every post and releases
 * the player. Player events reach the host through Listener, and keyHandler maps remote keys to
 * pause, resume and 10 s seeks.
 */
package androidx.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.tvbox.osc.jun.R;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.BufferedSource;
import okio.Okio;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The player fragment: a VideoView on ExoMediaPlayer, a message line, a subtitle line, remote keys
 * and the resume position kept under the resume key.
 */
public final class PlayerFragment extends Fragment {
    public interface Listener {
        void onPrepared();

        void onError(int what);

        void onCompletion();
    }

    public interface KeyHandler {
        boolean handleKey(KeyEvent event);
    }

    /**
     * Groups 1-4 and 5-8 are the start and end hours, minutes, seconds and milliseconds, with a
     * comma or dot before the milliseconds. Group 9 lazily takes the text up to a blank line or
     * the end. Example: 00:01:02,500 --> 00:01:04,000 gives 62500 to 64000 ms.
     */
    private static final Pattern CUE = Pattern.compile("(\\d+):(\\d\\d):(\\d\\d)[,.](\\d{3}) *--> *(\\d+):(\\d\\d):(\\d\\d)[,.](\\d{3})[^\\n]*\\n([\\s\\S]*?)(?:\\n\\s*\\n|$)");

    public View root;
    public VideoView videoView;
    public Listener listener;
    /**
     * This is a field so the host can forward key events; onKey returns true only for the keys it
     * consumes.
     */
    public final KeyHandler keyHandler = this::onKey;
    public TextView message;
    public TextView subtitle;
    public String resumeKey = "";
    public long savedPosition;
    /**
     * Each long[] is {startMs, endMs} and pairs with the cueTexts entry at the same index.
     */
    public final List<long[]> cueTimes = new ArrayList<>();
    public final List<String> cueTexts = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideMessage = () -> message.setVisibility(View.GONE);
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long position = videoView.getCurrentPosition();
            // A save happens only while playing and only once the position has moved at least 1000
            // ms from the last save. Example: with 5000 saved, 5600 is skipped and 6000 is
            // written.
            if (resumeKey.length() > 0 && videoView.isPlaying() && Math.abs(position - savedPosition) >= 1000) {
                savedPosition = position;
                PlaybackUtils.savePosition(AppUtils.positionKey(resumeKey), position);
            }
            String text = "";
            // The scan never stops early, so when cues overlap the last match wins, and no match
            // clears the line.
            for (int i = 0; i < cueTimes.size(); i++) {
                if (position >= cueTimes.get(i)[0] && position < cueTimes.get(i)[1]) text = cueTexts.get(i);
            }
            subtitle.setText(text);
            // The tick reschedules itself, so the loop runs until onPause or onDestroy removes it.
            handler.postDelayed(this, 500);
        }
    };

    /** The views are built here, so play and showMessage work as soon as a commitNow has attached the fragment. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated against a throwaway FrameLayout so its layout params resolve
        // without attaching to a parent.
        root = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_player, new FrameLayout(requireContext()), false);
        message = root.findViewById(R.id.tvTip);
        subtitle = root.findViewById(R.id.subtitle_view);
        videoView = new VideoView(requireContext()) {
            @Override
            public void onPrepared() {
                super.onPrepared();
                if (listener != null) listener.onPrepared();
            }

            @Override
            public void onError() {
                // what stays -1 unless ExoPlayer reports an error. An HTTP status from the data
                // source, such as 403, is passed in place of the generic error code.
                int what = -1;
                if (mMediaPlayer instanceof ExoMediaPlayer && ((ExoMediaPlayer) mMediaPlayer).player != null) {
                    PlaybackException e = ((ExoMediaPlayer) mMediaPlayer).player.getPlayerError();
                    if (e != null) what = e.getCause() instanceof HttpDataSource.InvalidResponseCodeException
                            ? ((HttpDataSource.InvalidResponseCodeException) e.getCause()).responseCode : e.errorCode;
                }
                super.onError();
                if (listener != null) listener.onError(what);
            }

            @Override
            public void onCompletion() {
                // The listener reads the position and duration, which read 0 once the view has completed.
                if (listener != null) listener.onCompletion();
                super.onCompletion();
                // Completion resets the saved position to 0, so the next play of this key starts
                // from the beginning.
                if (resumeKey.length() > 0) PlaybackUtils.savePosition(AppUtils.positionKey(resumeKey), 0L);
            }
        };
        videoView.setPlayerFactory(new PlayerFactory(0));
        ((FrameLayout) root).addView(videoView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return root;
    }

    /** Plays url with headers, from the position saved under resumeKey (none when it is empty). */
    public void play(String title, String url, HashMap<String, String> headers, String resumeKey) {
        this.resumeKey = resumeKey == null ? "" : resumeKey;
        savedPosition = this.resumeKey.length() > 0 ? PlaybackUtils.loadPosition(AppUtils.positionKey(this.resumeKey)) : 0L;
        // Any previous playback is released before the new URL is set, so switching items reuses
        // the same view.
        videoView.release();
        videoView.setUrl(url, headers);
        // A saved 0, either after completion or when nothing was stored, starts from the
        // beginning.
        if (savedPosition > 0) videoView.skipPositionWhenPlay((int) savedPosition);
        videoView.start();
        if (title != null && title.length() > 0) showMessage(title, true, false);
    }

    /** Shows message over the player; hideLater hides it after 3 s, stop ends the playback. */
    public void showMessage(String text, boolean hideLater, boolean stop) {
        // A pending hide is cancelled first, so an older 3 s timer cannot hide the new message
        // early.
        handler.removeCallbacks(hideMessage);
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        if (hideLater) handler.postDelayed(hideMessage, 3000);
        if (stop) videoView.release();
    }

    public boolean onBackPressed() {
        return videoView.onBackPressed();
    }

    /** Shows the cues of an SRT or WebVTT file under the picture. */
    public void loadSubtitle(File file) {
        cueTimes.clear();
        cueTexts.clear();
        // Any read failure is swallowed, which leaves the cue lists empty and no subtitle shown.
        try (BufferedSource in = Okio.buffer(Okio.source(file))) {
            // Carriage returns are stripped so that CRLF files match the newline-based pattern.
            Matcher m = CUE.matcher(in.readUtf8().replace("\r", ""));
            while (m.find()) {
                cueTimes.add(new long[]{millis(m, 1), millis(m, 5)});
                cueTexts.add(m.group(9).trim());
            }
        } catch (Exception ignored) {
        }
    }

    private static long millis(Matcher m, int group) {
        // Example: groups 1, 02, 03, 450 give ((1*60+2)*60+3)*1000+450 = 3723450 ms.
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
    }

    private boolean onKey(KeyEvent event) {
        int code = event.getKeyCode();
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_SPACE:
                // The toggle acts on key down only, though the matching up event is still
                // consumed.
                if (down && videoView.isPlaying()) videoView.pause();
                else if (down) videoView.resume();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (down && videoView.getDuration() > 0) {
                    long step = code == KeyEvent.KEYCODE_DPAD_LEFT ? -10000 : 10000;
                    // This seeks 10 s back or forward, clamped to 0 through the duration; while
                    // the duration reads 0 the key is consumed but does nothing.
                    videoView.seekTo(Math.max(0, Math.min(videoView.getDuration(), videoView.getCurrentPosition() + step)));
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
        handler.post(tick);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(tick);
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The tick and any pending hideMessage are dropped before the player is released, so
        // neither runs against a released view.
        handler.removeCallbacksAndMessages(null);
        videoView.release();
        super.onDestroy();
    }
}
