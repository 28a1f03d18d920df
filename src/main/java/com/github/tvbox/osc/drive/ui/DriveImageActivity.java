/*
 * Full-screen image viewer driven by D-pad keys. init reads the image URL, the title and a JSON
 * header map from the intent and hands them to loadImage, which loads through Glide; optional
 * parallel item_ids and item_names lists turn on paging. Left and right ask the DriveProvider in
 * loader to resolve a neighbor with a NeighborImageCallback, and a non-empty pendingRequest blocks
 * further paging. Up and down change the zoom, and center or enter toggles a slideshow that
 * SlideshowTask steps every 5 seconds on the main-thread handler. onDestroy stops the slideshow,
 * bumps requestSeq and releases the loader and executor.
 */
package com.github.tvbox.osc.drive.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.base.DriveClient;
import androidx.base.NeighborImageCallback;
import androidx.base.DefaultDriveProvider;
import androidx.base.ActivityTask;
import androidx.base.DriveProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.jun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class DriveImageActivity extends BaseActivity {

    /**
     * Posts slideshowTask on the main thread; onDestroy empties it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SlideshowTask slideshowTask = new SlideshowTask();
    /**
     * Single thread, used here only for the ActivityTask queued in direct_alist mode.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public TextView titleView;
    public TextView stateView;
    public ImageView imageView;
    public String mountId = "";
    public String providerMode = "";
    /**
     * init keeps itemIds and itemNames the same length, and currentIndex points into both.
     */
    public ArrayList<String> itemIds = new ArrayList<>();
    public ArrayList<String> itemNames = new ArrayList<>();
    public int currentIndex;
    /**
     * Stays null when there are fewer than two items or no mount id, and starts null in
     * direct_alist mode. showNeighbor refuses to page while it is null.
     */
    public DriveProvider loader;
    public boolean directMode;
    public int requestSeq;
    /**
     * Id that loader.resolve returned for the neighbor request in flight, or empty when there is
     * none. While it is non-empty, paging and slideshow steps are skipped.
     */
    public String pendingRequest = "";
    public boolean slideshowRunning;
    public float zoomScale = 1f;
    /**
     * Set in onDestroy so that an already posted slideshow step does nothing.
     */
    public boolean destroyed;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_drive_image;
    }

    @Override
    public final void init() {
        titleView = findViewById(R.id.driveImageTitle);
        stateView = findViewById(R.id.driveImageState);
        imageView = findViewById(R.id.driveImageView);
        String rawMountId = getIntent().getStringExtra("mount_id");
        mountId = rawMountId == null ? "" : rawMountId;
        String rawProviderMode = getIntent().getStringExtra("provider_mode");
        providerMode = rawProviderMode == null ? "" : rawProviderMode;
        ArrayList<String> ids = getIntent().getStringArrayListExtra("item_ids");
        ArrayList<String> names = getIntent().getStringArrayListExtra("item_names");
        if (ids != null) itemIds = ids;
        if (names != null) itemNames = names;
        // Both lists are cut to the shorter length, so 5 ids and 3 names leave 3 of each.
        int size = Math.min(itemIds.size(), itemNames.size());
        if (itemIds.size() > size) itemIds = new ArrayList<>(itemIds.subList(0, size));
        if (itemNames.size() > size) itemNames = new ArrayList<>(itemNames.subList(0, size));
        // Clamped into the lists: with 3 items, an item_index of 7 becomes 2 and -1 becomes 0.
        // Empty lists give 0.
        currentIndex = size == 0 ? 0 : Math.max(0, Math.min(getIntent().getIntExtra("item_index", 0), size - 1));
        String rawTitle = getIntent().getStringExtra("title");
        String rawUrl = getIntent().getStringExtra("url");
        String rawHeaders = getIntent().getStringExtra("headers");
        Map<String, String> headers = Collections.emptyMap();
        // Only non-empty values are kept. On malformed JSON the exception is swallowed, and the
        // pairs read before it still apply.
        if (rawHeaders != null && rawHeaders.length() != 0) {
            Map<String, String> parsed = new LinkedHashMap<>();
            try {
                JSONObject json = new JSONObject(rawHeaders);
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = json.optString(key, "");
                    if (value.length() > 0) {
                        parsed.put(key, value);
                    }
                }
            } catch (Exception ignored) {
            }
            headers = parsed;
        }
        // The first image loads before any provider exists, so it shows even without a mount.
        loadImage(rawTitle == null ? "" : rawTitle, rawUrl == null ? "" : rawUrl, headers);
        // Paging needs at least two items and a mount id; otherwise loader stays null.
        if (itemIds.size() < 2 || mountId.length() == 0) {
            return;
        }
        if (!"direct_alist".equals(providerMode)) {
            loader = new DefaultDriveProvider();
            return;
        }
        // In direct_alist mode no loader is built here. An ActivityTask is queued on the executor
        // instead, and paging shows a loading toast while loader is null.
        directMode = true;
        executor.execute(new ActivityTask(this, 9));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Swallows every key while initialized is false.
        if (!initialized) return true;
        // Acts only on the first press, so holding a key does not page or zoom repeatedly; repeats
        // fall through to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                showNeighbor(-1);
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                showNeighbor(1);
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Cycles 1 to 1.5 to 2 and back to 1, and the midpoints 1.25 and 1.75 tolerate
                // float error. The toast shows the new scale as a percent, so 1.5 gives 150.
                float next = zoomScale < 1.25f ? 1.5f : (zoomScale < 1.75f ? 2f : 1f);
                setZoom(next);
                Toast.makeText(this, getString(R.string.drive_image_zoom, Math.round(next * 100f)), Toast.LENGTH_SHORT).show();
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                setZoom(1f);
                Toast.makeText(this, R.string.drive_image_zoom_reset, Toast.LENGTH_SHORT).show();
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (itemIds.size() < 2) {
                    Toast.makeText(this, R.string.drive_image_slideshow_unavailable, Toast.LENGTH_SHORT).show();
                    return true;
                }
                // removeCallbacks before rescheduling keeps at most one step queued. The first
                // step comes 5 seconds after starting.
                slideshowRunning = !slideshowRunning;
                handler.removeCallbacks(slideshowTask);
                if (slideshowRunning) scheduleSlideshow();
                Toast.makeText(this, slideshowRunning ? R.string.drive_image_slideshow_started : R.string.drive_image_slideshow_stopped, Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void showNeighbor(int offset) {
        // Ignored while a neighbor request is in flight or when there is nothing to page through.
        if (pendingRequest.length() > 0 || itemIds.size() < 2) return;
        int target = currentIndex + offset;
        // Manual paging stops at either end. Only the slideshow step wraps from the last item back
        // to the first, by the offset it passes.
        if (target < 0) {
            Toast.makeText(this, R.string.drive_image_first, Toast.LENGTH_SHORT).show();
            return;
        }
        if (target >= itemIds.size()) {
            Toast.makeText(this, R.string.drive_image_last, Toast.LENGTH_SHORT).show();
            return;
        }
        // With no loader yet, direct mode shows the loading message and any other mode shows an
        // error.
        if (loader == null) {
            Toast.makeText(this, directMode ? R.string.drive_loading : R.string.drive_image_switch_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh id goes to the callback together with the target index, and currentIndex is not
        // changed here.
        int requestId = ++requestSeq;
        stateView.setText(R.string.drive_image_loading);
        pendingRequest = loader.resolve(mountId, itemIds.get(target), new NeighborImageCallback(this, requestId, target, 1));
    }

    public final void scheduleSlideshow() {
        handler.removeCallbacks(slideshowTask);
        // Posts nothing once the slideshow is off or the activity is destroyed, which ends the
        // loop.
        if (!slideshowRunning || destroyed) return;
        handler.postDelayed(slideshowTask, 5000L);
    }

    public final void setZoom(float scale) {
        zoomScale = scale;
        if (imageView == null) return;
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
    }

    public final void loadImage(String title, String baseUrl, Map<String, String> headers) {
        // Each new image starts at 100% zoom.
        setZoom(1f);
        // With two or more items a 1-based counter is appended, so index 1 of 5 gives "cat.jpg
        // 2 / 5".
        titleView.setText(itemIds.size() < 2 ? title : title + "    " + (currentIndex + 1) + " / " + itemIds.size());
        stateView.setText(R.string.drive_image_loading);
        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Empty names and values are skipped.
            if (entry.getKey().length() > 0 && entry.getValue().length() > 0) {
                String name = entry.getKey();
                String value = entry.getValue();
                // addHeader replaces Glide's default User-Agent and adds every other header.
                headerBuilder.addHeader(name, value);
            }
        }
        // Cancels any earlier load into the view before the new request starts.
        Glide.with(this).clear(imageView);
        Glide.with(this)
                .load(new GlideUrl(baseUrl, headerBuilder.build()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its usual failure handling for the
                        // view.
                        stateView.setText(R.string.drive_image_error);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Clears the loading text once the image is ready.
                        stateView.setText("");
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public final void onDestroy() {
        if (!initialized) {
            super.onDestroy();
            return;
        }
        // Cleared before the handler is emptied so that any later scheduleSlideshow call posts
        // nothing.
        destroyed = true;
        slideshowRunning = false;
        handler.removeCallbacksAndMessages(null);
        // Puts the id of any neighbor callback still outstanding behind requestSeq.
        requestSeq++;
        // Cancels the in-flight resolve by the id it returned, then closes or releases the loader
        // according to its concrete type.
        if (loader != null && pendingRequest.length() > 0) loader.cancel(pendingRequest);
        if (loader instanceof DriveClient) ((DriveClient) loader).close();
        if (loader instanceof DefaultDriveProvider) ((DefaultDriveProvider) loader).release();
        loader = null;
        // Interrupts the ActivityTask if it is still running.
        executor.shutdownNow();
        // The activity already counts as destroyed here, so the application's request manager clears the view.
        Glide.with(getApplicationContext()).clear(imageView);
        super.onDestroy();
    }

    private final class SlideshowTask implements Runnable {
        @Override
        public void run() {
            // Checked again because the step may already be queued when the slideshow stops.
            if (destroyed || !slideshowRunning) return;
            if (pendingRequest.length() == 0 && itemIds.size() > 1) {
                // Steps forward, and at the end passes -currentIndex so that the target is 0: with
                // 4 items at index 3, the offset is -3. A pending request skips this step, but the
                // loop still reschedules.
                showNeighbor(currentIndex + 1 < itemIds.size() ? 1 : -currentIndex);
            }
            scheduleSlideshow();
        }
    }
}
