/*
 * Plays one drive video in an embedded PlayerFragment, using the title, URL, headers and resume
 * data read from the launching intent. init copies the extras into string fields, turning null
 * into "", and picks a URL provider. It then queues setup work on a single-thread ioExecutor,
 * starts playback and, when an http(s) subtitle address is given, downloads it on a separate
 * executor. A PlayerCallback links fragment events back here. refreshPlayUrl asks the provider for
 * a new address and keeps its token, and savePlaybackProgress writes the position on pause and on
 * destroy. onDestroy cancels outstanding requests before the final save and the executor shutdown.
 */
package com.github.tvbox.osc.drive.ui;

import android.view.KeyEvent;

import androidx.base.DriveClient;
import androidx.base.PlayerFragment;
import androidx.base.AppUtils;
import androidx.base.PlaybackUtils;
import androidx.base.SubtitleDownloadTask;
import androidx.base.PlayerCallback;
import androidx.base.DefaultDriveProvider;
import androidx.base.PlayerSetupTask;
import androidx.base.SaveProgressTask;
import androidx.base.DriveProvider;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.jun.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONObject;

public final class DrivePlayerActivity extends BaseActivity {
    public static final int DEFAULT_MODE;

    /**
     * Because this executor has one thread, it runs setup and progress-save tasks in submission
     * order. So a setup task queued in init runs before any SaveProgressTask.
     */
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService subtitleExecutor = Executors.newSingleThreadExecutor();
    public DriveProvider driveProvider;

    public String historyId = "";
    public String accountId = "";
    public String itemId = "";
    public String itemPath = "";
    public String title = "";
    public String resumeKey = "";
    public String providerMode = "";

    /**
     * Saved values are at least zero and can never equal Long.MIN_VALUE, so the first call of
     * savePlaybackProgress is never skipped as a duplicate.
     */
    public long lastPosition = Long.MIN_VALUE;
    public long lastDuration = Long.MIN_VALUE;

    public PlayerFragment playerFragment;
    /**
     * Token the provider returned for the URL request in flight. It is empty when there is none,
     * and onDestroy cancels it only when it is non-empty.
     */
    public String urlRequestToken = "";
    public volatile Call pendingCall;
    public boolean hasPlayed;
    public boolean urlUpdating;
    public boolean destroyed;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_drive_player;
    }

    @Override
    public final void init() {
        final String videoTitle = getIntent().getStringExtra("title");
        final String videoUrl = getIntent().getStringExtra("url");
        resumeKey = getIntent().getStringExtra("resume_key");
        if (resumeKey == null) resumeKey = "";
        historyId = getIntent().getStringExtra("history_id");
        if (historyId == null) historyId = "";
        accountId = getIntent().getStringExtra("account_id");
        if (accountId == null) accountId = "";
        itemId = getIntent().getStringExtra("item_id");
        if (itemId == null) itemId = "";
        itemPath = getIntent().getStringExtra("item_path");
        if (itemPath == null) itemPath = "";
        title = videoTitle != null ? videoTitle : "";
        providerMode = getIntent().getStringExtra("provider_mode");
        if (providerMode == null) providerMode = "";
        // The provider refreshes an expired URL; in direct_alist mode it is the local account's client.
        if (!"direct_alist".equals(providerMode)) driveProvider = new DefaultDriveProvider();
        else ioExecutor.execute(new PlayerSetupTask(this, 1));
        // The mode-0 setup task is queued only for a non-empty historyId. savePlaybackProgress
        // also returns early when historyId is empty.
        if (historyId.length() != 0) ioExecutor.execute(new PlayerSetupTask(this, 0));

        // Restore request headers
        final HashMap<String, String> requestHeaders = new HashMap<>();
        // A missing or malformed "headers" extra makes the JSONObject constructor throw. The
        // exception is swallowed and playback starts with an empty header map. Empty values are
        // kept as "".
        try {
            final JSONObject headersJson = new JSONObject(getIntent().getStringExtra("headers"));
            final Iterator<String> keys = headersJson.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                requestHeaders.put(key, headersJson.optString(key, ""));
            }
        } catch (Exception ignored) {
        }

        playerFragment = new PlayerFragment();
        // commitNow attaches the fragment synchronously, so the listener assignment and play call
        // below act on an attached fragment. The state-loss variant avoids an exception if the
        // state was already saved.
        getSupportFragmentManager().beginTransaction().add(R.id.drivePlayerContainer, playerFragment).commitNowAllowingStateLoss();
        playerFragment.listener = new PlayerCallback(this);

        // Start playback
        playerFragment.play(videoTitle, videoUrl, requestHeaders, resumeKey);

        // Attach an external subtitle when an http(s) address was passed
        String subtitleUrl = getIntent().getStringExtra("subtitle_url");
        if (subtitleUrl == null) subtitleUrl = "";
        // Any other scheme, including an empty string, skips the subtitle entirely.
        if (subtitleUrl.startsWith("https://") || subtitleUrl.startsWith("http://")) {
            String subtitleId = getIntent().getStringExtra("subtitle_id");
            if (subtitleId == null) subtitleId = "";
            String subtitleName = getIntent().getStringExtra("subtitle_name");
            if (subtitleName == null) subtitleName = "";
            String subtitleHeadersJson = getIntent().getStringExtra("subtitle_headers");
            HashMap<String, String> subtitleHeaders = new HashMap<>();
            try {
                JSONObject subHeaders = new JSONObject(subtitleHeadersJson == null ? "{}" : subtitleHeadersJson);
                Iterator<String> keys = subHeaders.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = subHeaders.optString(key, "");
                    // Unlike the video headers, subtitle headers with empty values are dropped.
                    if (value.length() > 0) subtitleHeaders.put(key, value);
                }
            } catch (Exception ignored) {
            }
            // A separate executor keeps a slow subtitle download from holding up setup and
            // progress saves on ioExecutor.
            subtitleExecutor.execute(new SubtitleDownloadTask(this, subtitleUrl, subtitleHeaders,
                    subtitleId, subtitleName, 2));
        }
    }

    /** 按文件名返回已知的字幕后缀，无法识别时默认 .srt。 */
    public static String getSubtitleExtension(String subtitleName) {
        // Matching is case-insensitive on the end of the name. "Movie.ASS" gives ".ass", while a
        // null name or "movie.txt" gives ".srt".
        String lower = subtitleName == null ? "" : subtitleName.toLowerCase(Locale.US);
        for (String ext : new String[]{".srt", ".ass", ".ssa", ".vtt", ".smi", ".sami", ".ttml", ".dfxp", ".scc"}) {
            if (lower.endsWith(ext)) return ext;
        }
        return ".srt";
    }

    public final void onUrlRefreshFailed() {
        urlUpdating = false;
        urlRequestToken = "";
        if (playerFragment != null) playerFragment.showMessage("播放地址更新失败，请退出后重试", false, true);
    }

    public final void refreshPlayUrl() {
        // Without a provider or an item id, no request is made and the failure message is shown at
        // once.
        if (driveProvider != null && itemId.length() != 0) {
            // The token is kept so onDestroy can cancel the request if the screen closes first.
            urlRequestToken = driveProvider.resolve(accountId, itemId, new PlayerCallback(this));
        } else onUrlRefreshFailed();
    }

    public final void savePlaybackProgress() {
        if (playerFragment == null || playerFragment.videoView == null || historyId.length() == 0) return;
        final long position;
        final long duration;
        try {
            // Negative values from the player are clamped to 0. Any throw from the video view
            // aborts the save.
            position = Math.max(0L, playerFragment.videoView.getCurrentPosition());
            duration = Math.max(0L, playerFragment.videoView.getDuration());
        } catch (final Throwable ignored) {
            return;
        }
        // No valid timestamps → can't save meaningfully
        if (position < 1000L && duration <= 0L) return;

        // Finished means within 30 s of the end or past 95%. With duration 600000 ms, position
        // 575000 leaves 25000 ms, so 0 is saved; position 300000 is saved as is. For 7200000 ms,
        // position 6840000 is exactly 95% and also counts as finished.
        final boolean finished = duration > 0L && (duration - position <= 30000L || position >= duration * 95L / 100L);
        final long savedPosition = finished ? 0L : position;
        // Repeated calls with unchanged values, such as a pause followed by destroy without
        // playback in between, queue only one save.
        if (savedPosition == lastPosition && duration == lastDuration) return;
        lastPosition = savedPosition;
        lastDuration = duration;

        // For a finished video the local resume point is reset to 0 right away, rather than
        // waiting for the queued task.
        if (finished && resumeKey.length() > 0)
            PlaybackUtils.savePosition(AppUtils.positionKey(resumeKey), 0L);
        ioExecutor.execute(new SaveProgressTask(this, savedPosition, duration));
    }

    @Override
    public final void onPause() {
        // Before init has run there is no player state to save.
        if (!initialized) {
            super.onPause();
            return;
        }

        savePlaybackProgress();
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        // The fragment gets the back key first. The activity closes only if the fragment does not
        // consume it.
        if (playerFragment != null && playerFragment.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        // Until the activity is initialized, every key event is consumed and none reach the
        // default handling.
        if (!initialized) return true;

        if (playerFragment != null && event != null && playerFragment.keyHandler.handleKey(event)) return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onDestroy() {
        if (!initialized) {
            super.onDestroy();
            return;
        }

        destroyed = true;
        // The volatile field is read once, so the null check and the cancel act on the same call.
        Call call = pendingCall;
        if (call != null) call.cancel();
        if (driveProvider != null && urlRequestToken.length() > 0) driveProvider.cancel(urlRequestToken);
        if (driveProvider instanceof DriveClient) ((DriveClient) driveProvider).close();
        if (driveProvider instanceof DefaultDriveProvider) ((DefaultDriveProvider) driveProvider).release();
        driveProvider = null;

        // This save comes after the provider is released and before shutdown. shutdown, unlike
        // shutdownNow, lets the queued SaveProgressTask still run, while subtitle work is
        // interrupted.
        savePlaybackProgress();
        ioExecutor.shutdown();
        subtitleExecutor.shutdownNow();
        super.onDestroy();
    }
}
