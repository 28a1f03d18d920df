/*
 * Shows a login QR code for a cloud provider and checks whether the login has finished. Each
 * refreshQr increments sessionCounter, clears pending handler work and the running task, and
 * fetches a new code on AsyncExecutors' executor through ProviderQrTask and QrCallback.
 * pollAuthStatus submits a ProviderPollTask only while its session is current, a device code is
 * known and the current time is before expiresAt. onDestroy increments the counter again and
 * cancels pending work, so later callbacks find their session stale.
 */
package com.github.tvbox.osc.drive.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.base.ActionClickListener;
import androidx.base.AsyncExecutors;
import androidx.base.PollCallback;
import androidx.base.ProviderPollTask;
import androidx.base.ProviderQrTask;
import androidx.base.QrCallback;
import androidx.base.SessionCounter;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.jun.R;

import java.util.concurrent.Future;

/**
 * Displays a QR code for cloud-drive login and polls for the login status.
 *
 * Receives {@code provider} (default {@code "ali"}) and an optional {@code title}
 * via intent extras.
 */
public final class DriveCloudAuthActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;

    public ImageView qrImage;
    public TextView stateText;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Empty until a code is received; pollAuthStatus does nothing while it is empty, and refreshQr
     * empties it.
     */
    public String deviceCode = "";
    public String provider = "ali";
    /**
     * Wall-clock deadline in milliseconds, compared with System.currentTimeMillis before each
     * poll.
     */
    public long expiresAt;
    public boolean destroyed;
    /**
     * Incremented by every refresh and on destroy; a session value passed to pollAuthStatus counts
     * only while isCurrent still accepts it.
     */
    public final SessionCounter sessionCounter = new SessionCounter();
    public Future<?> pendingTask;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_drive_cloud_auth;
    }

    @Override
    public final void init() {
        qrImage = findViewById(R.id.driveAuthQr);
        stateText = findViewById(R.id.driveAuthState);
        provider = getIntent().getStringExtra("provider");
        if (provider == null || provider.length() == 0) provider = "ali";
        String title = getIntent().getStringExtra("title");
        if (title != null && title.length() > 0) {
            ((TextView) findViewById(R.id.driveAuthTitle)).setText(title);
        }
        findViewById(R.id.driveAuthRetry).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.driveAuthClose).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.driveAuthClose).requestFocus();
        refreshQr();
    }

    /** Request a new QR code. */
    public final void refreshQr() {
        if (destroyed || isFinishing()) return;
        long session = sessionCounter.value += 1L;
        // A null token removes every queued callback and message, and cancel(true) interrupts the
        // running task, so no work from an older session continues.
        handler.removeCallbacksAndMessages(null);
        if (pendingTask != null) pendingTask.cancel(true);
        pendingTask = null;
        deviceCode = "";
        qrImage.setImageDrawable(null);
        stateText.setText(R.string.drive_auth_loading);
        // Fetch the QR code off the UI thread
        QrCallback callback = new QrCallback(this, session);
        // The Future is kept so the next refresh or onDestroy can cancel it.
        pendingTask = AsyncExecutors.executor.submit(new ProviderQrTask(callback, provider, 5));
    }

    /** Poll the provider for the login status. */
    public final void pollAuthStatus(long session) {
        if (destroyed || isFinishing() || !sessionCounter.isCurrent(session) || deviceCode.length() == 0) return;
        // After expiry, it shows the expired message and submits no further poll.
        if (System.currentTimeMillis() >= expiresAt) {
            stateText.setText(R.string.drive_auth_expired);
            return;
        }
        // Poll in the background
        String code = deviceCode;
        PollCallback pollCallback = new PollCallback(this, session, code);
        pendingTask = AsyncExecutors.executor.submit(new ProviderPollTask(pollCallback, provider, code, 3));
    }

    @Override
    public final void onDestroy() {
        if (initialized) {
            destroyed = true;
            // Incrementing the counter makes every outstanding session stale before pending work
            // is cancelled.
            sessionCounter.value += 1L;
            handler.removeCallbacksAndMessages(null);
            if (pendingTask != null) pendingTask.cancel(true);
            pendingTask = null;
            qrImage.setImageDrawable(null);
            super.onDestroy();
        } else {
            super.onDestroy();
        }
    }
}
