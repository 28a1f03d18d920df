/*
 * Drive home screen: a column of action buttons whose results and status messages share one
 * resourcesLayout area. The public-drive and mount actions submit a PublicMountsLoadTask to their
 * pools and keep the Future in loadTask. Favorites and recent run a FavoritesRecentLoadTask on the
 * activity's own single-thread executor. Every load first takes a fresh id from requestSeq and
 * shows a loading message through setStateText, while showItems swaps the status view out for one
 * button per DriveHomeEntry. onDestroy sets stopFlag and bumps requestSeq, after which isActive
 * turns each entry point into a no-op.
 */
package com.github.tvbox.osc.drive.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.base.ItemLongClickListener;
import androidx.base.LatestRequestRunnable;
import androidx.base.CloudChoiceListener;
import androidx.base.ClearRecentListener;
import androidx.base.PublicMountsLoadTask;
import androidx.base.PublicDrivePool;
import androidx.base.FavoritesRecentLoadTask;
import androidx.base.MountDrivePool;
import androidx.base.StopFlag;
import androidx.base.DriveHomeEntry;
import androidx.base.ItemClickListener;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.jun.R;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public final class DriveHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Runs only the favorites and recent loads, one at a time in submission order. It is shut down
     * in onDestroy, after which runInBackground drops work.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final StopFlag stopFlag = new StopFlag();
    /**
     * Future of the latest public or mount load. Favorites and recent loads are not tracked here,
     * so starting one does not cancel it.
     */
    public Future<?> loadTask;
    /**
     * Incremented before each load and once more in onDestroy, so every earlier request id ends up
     * behind the current value. Each load hands its id to the task it starts.
     */
    public int requestSeq;
    public TextView stateView;
    public LinearLayout resourcesLayout;

    /**
     * Button that gets focus when the screen opens.
     */
    private static final int DEFAULT_ID = R.id.drivePublic;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_drive_home;
    }

    @Override
    public final void init() {
        stateView = findViewById(R.id.driveState);
        resourcesLayout = findViewById(R.id.driveResources);

        // Every action button shares this activity as its click listener, and onClick tells them
        // apart by view id.
        for (int id : new int[]{R.id.drivePublic, R.id.driveAccounts, R.id.driveAddCloud,
                R.id.driveAList, R.id.driveSearchAll, R.id.driveRecent, R.id.driveFavorites}) {
            findViewById(id).setOnClickListener(this);
        }
        // Only the recent button also gets a long-click handler.
        findViewById(R.id.driveRecent).setOnLongClickListener(new ClearRecentListener(this));
        findViewById(DEFAULT_ID).requestFocus();
        // Shows the not-ready message at once when pan is off or no gateway URL is stored.
        updateState();
    }

    @Override
    public void onClick(View v) {
        if (!isActive()) return;
        if (v.getId() == R.id.drivePublic) {
            if (!isActive()) return;
            // Needs the pan_enabled setting. Unlike updateState, the gateway URL is not checked
            // here.
            if (!Hawk.get("pan_enabled", false)) {
                setStateText(R.string.drive_not_ready);
                return;
            }
            // cancel(true) may interrupt a public or mount load that is still running, so only one
            // such load stays live at a time.
            if (loadTask != null) loadTask.cancel(true);
            int requestId = ++requestSeq;
            setStateText(R.string.drive_loading);
            loadTask = PublicDrivePool.submit(new PublicMountsLoadTask(this, requestId, 0));
        } else if (v.getId() == R.id.driveAccounts) {
            loadMounts();
        } else if (v.getId() == R.id.driveAddCloud) {
            if (!isActive()) return;
            // Passed together with labels to CloudChoiceListener. The dialog reports a pick by its
            // position in labels, so entries in the two arrays pair up by index.
            String[] values = {"ali", "quark", "pan115", "pan139"};
            String[] labels = getResources().getStringArray(R.array.drive_cloud_labels);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.drive_choose_cloud)
                    .setItems(labels, new CloudChoiceListener(this, values, labels))
                    .show();
        } else if (v.getId() == R.id.driveAList) {
            startActivity(new Intent(this, DriveAccountsActivity.class));
        } else if (v.getId() == R.id.driveSearchAll) {
            startActivity(new Intent(this, DriveSearchActivity.class));
        } else if (v.getId() == R.id.driveRecent) {
            openRecent();
        } else if (v.getId() == R.id.driveFavorites) {
            openFavorites();
        }
    }

    @Override
    public final void onResume() {
        // When initialized is false, only the base call runs and updateState, which needs
        // stateView, is skipped.
        if (!initialized) {
            super.onResume();
            return;
        }
        super.onResume();
        // Re-reads the pan settings on each return to the screen.
        updateState();
    }

    @Override
    public final void onDestroy() {
        if (!initialized) {
            super.onDestroy();
            return;
        }
        // Set first so that isActive turns false and any later call into the load or UI methods
        // returns early.
        stopFlag.stopped = true;
        // Puts every outstanding request id behind requestSeq.
        requestSeq++;
        if (loadTask != null) loadTask.cancel(true);
        loadTask = null;
        // shutdownNow interrupts a running favorites or recent task and drops the queued ones.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Uses the same guard and cancel-then-submit order as the public action, but sends the task to
     * MountDrivePool with a different mode argument and its own loading message.
     */
    public final void loadMounts() {
        if (!isActive()) return;
        if (!Hawk.get("pan_enabled", false)) {
            setStateText(R.string.drive_not_ready);
            return;
        }
        if (loadTask != null) loadTask.cancel(true);
        int requestId = ++requestSeq;
        setStateText(R.string.drive_loading_mounts);
        loadTask = MountDrivePool.submit(new PublicMountsLoadTask(this, requestId, 1));
    }

    /**
     * Queued on the activity executor rather than a pool, and loadTask is left running.
     */
    public final void openFavorites() {
        if (!isActive()) return;
        int requestId = ++requestSeq;
        setStateText(R.string.drive_loading_favorites);
        runInBackground(new FavoritesRecentLoadTask(this, requestId, 0));
    }

    public final void openRecent() {
        if (!isActive()) return;
        int requestId = ++requestSeq;
        setStateText(R.string.drive_loading_recent);
        runInBackground(new FavoritesRecentLoadTask(this, requestId, 1));
    }

    public final void openBrowser(final String mountId, final String initialItemId, final String mountName, final String initialPath, final Set<String> directMountIds) {
        if (!isActive()) return;
        Intent intent = new Intent(this, DriveBrowserActivity.class);
        intent.putExtra("mount_id", mountId);
        intent.putExtra("mount_name", mountName);
        intent.putExtra("open_item_id", initialItemId);
        // Both the name and the path come from initialPath, which must not be null. For
        // "/movies/a.mkv" the name is "a.mkv", and a path without a slash is used whole because
        // lastIndexOf gives -1 and the substring starts at 0.
        intent.putExtra("open_item_name", initialPath.substring(initialPath.lastIndexOf('/') + 1));
        intent.putExtra("open_item_path", initialPath);
        // directMountIds must not be null. Mounts listed in it open the browser in direct_alist
        // provider mode.
        if (directMountIds.contains(mountId)) {
            intent.putExtra("provider_mode", "direct_alist");
        }
        startActivity(intent);
    }

    public final void updateState() {
        if (!isActive()) return;
        boolean enabled = Hawk.get("pan_enabled", false);
        String gatewayUrl = Hawk.get("pan_gateway_primary_url", "");
        // Both checks must pass: pan_enabled is true and the primary gateway URL is non-empty.
        if (!enabled || gatewayUrl == null || gatewayUrl.length() == 0) {
            setStateText(R.string.drive_not_ready);
        } else if (stateView != null && getString(R.string.drive_not_ready).contentEquals(stateView.getText())) {
            setStateText(R.string.drive_select_action);
        }
    }

    // Formats milliseconds as mm:ss, or h:mm:ss when at least one hour.
    public final String formatDuration(long millis) {
        // millis is cut to whole seconds first, and negative values become 0. For example,
        // 3,725,000 ms is 3725 s, giving 1 h, 2 min, 5 s and "1:02:05", while 65,000 ms gives
        // "01:05". Locale.US keeps the digits ASCII.
        long totalSeconds = Math.max(0L, millis / 1000L);
        long hours = totalSeconds / 3600L;
        long minutes = totalSeconds % 3600L / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0L) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public final int dpToPx(int dp) {
        // For example, 24 dp at density 2.0 is 48 px, and 14 dp at density 1.5 is 21 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final boolean isActive() {
        // False once onDestroy sets stopFlag or once finish() has been called. Nearly every public
        // method checks it first.
        return !stopFlag.stopped && !isFinishing();
    }

    public final void runOnUi(final int requestId, final Runnable action) {
        // Posts on the main thread wrapped in a LatestRequestRunnable that carries requestId.
        runOnUiThread(new LatestRequestRunnable(this, requestId, action, 3));
    }

    public final void runInBackground(Runnable action) {
        if (!isActive()) return;
        if (stopFlag.stopped) return;
        // Rejected once the executor has been shut down, and the task is then silently dropped.
        try {
            executor.execute(action);
        } catch (RejectedExecutionException ignored) {
        }
    }

    public final void setStateText(int messageResId) {
        if (!isActive()) return;
        // showItems removes stateView from the layout, so it is put back here, replacing any item
        // buttons, before the text changes.
        if (stateView.getParent() != resourcesLayout) {
            resourcesLayout.removeAllViews();
            // Full width, and the height is 300 dp.
            resourcesLayout.addView(stateView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(300)));
        }
        stateView.setText(messageResId);
    }

    public final void showItems(List<DriveHomeEntry> items, boolean directResolve) {
        if (!isActive()) return;
        // Clears the status view as well as the old buttons; the next setStateText puts it back.
        resourcesLayout.removeAllViews();
        for (DriveHomeEntry item : items) {
            // A non-empty subtitle is appended after a dot separator, so title "Docs" and subtitle
            // "12 items" give "Docs  ·  12 items". subtitle must not be null.
            String title = item.subtitle.length() == 0 ? item.title : item.title + "  ·  " + item.subtitle;
            TextView button = createNavButton(title);
            resourcesLayout.addView(button, createItemLayoutParams());
            button.setOnClickListener(new ItemClickListener(this, item, 1));
            // Long-click handling is only added when directResolve is true.
            if (directResolve) {
                button.setOnLongClickListener(new ItemLongClickListener(this, item, 3));
            }
        }
        // Moves D-pad focus to the first entry. An empty list leaves the area blank with nothing
        // focused.
        if (resourcesLayout.getChildCount() > 0) {
            resourcesLayout.getChildAt(0).requestFocus();
        }
    }

    public final TextView createNavButton(String title) {
        TextView button = new TextView(this);
        button.setText(title);
        button.setTextColor(Color.WHITE);
        button.setTextSize(24);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setPadding(dpToPx(24), 0, dpToPx(24), 0);
        // Focusable so the D-pad can reach each item.
        button.setFocusable(true);
        button.setBackgroundResource(R.drawable.bg_quick_nav_btn);
        return button;
    }

    public final LinearLayout.LayoutParams createItemLayoutParams() {
        // Each item is full width and 76 dp tall, with a 14 dp gap below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(76));
        layoutParams.bottomMargin = dpToPx(14);
        return layoutParams;
    }

}
