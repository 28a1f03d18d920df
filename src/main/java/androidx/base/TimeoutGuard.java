/*
 * Runs one of several background jobs chosen by kind, each casting owner to the type that kind
 * expects. Kind 4 takes a registration from an AtomicReference and releases it. Kind 7 copies a
 * HistoryRecord into a DriveFocusState row and saves it. Kind 8 loads a browser's local account
 * and installs a DriveClient on the UI thread. Any other kind does nothing, and an owner of the
 * wrong type throws ClassCastException.
 */
package androidx.base;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.drive.ui.DriveBrowserActivity;
import com.github.tvbox.osc.jun.R;

import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutGuard implements Runnable {
    public final int kind;
    public final Object owner;

    public TimeoutGuard(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                // JarLoader: take the loaded jar's registration and release it.
                Object registration = ((AtomicReference<?>) this.owner).getAndSet(null);
                if (registration != null) ((Releasable) registration).release();
                break;
            }
            case 7: {
                // DriveBrowserActivity: keep the focused item of a folder.
                HistoryRecord record = (HistoryRecord) this.owner;
                DriveFocusState state = new DriveFocusState();
                state.stateKey = record.historyId;
                state.accountId = record.accountId;
                state.path = record.path;
                state.adapterPosition = record.position;
                state.focusedItemId = record.itemId;
                state.updatedAt = record.savedAt;
                // This is a Room write and the builder does not allow queries on the main thread,
                // so this kind must run off the main thread.
                DriveDb.get(App.instance).driveDao().upsertFocusState(state);
                break;
            }
            case 8: {
                // DriveBrowserActivity in direct_alist mode: load the local account and list through it.
                DriveBrowserActivity browser = (DriveBrowserActivity) this.owner;
                // Queried on this background thread; if there is no row, client stays null.
                LocalDriveAccount row = DriveDb.get(browser).driveDao().account(browser.mountId);
                DriveClient client = row == null ? null : new DriveClient(CompletionSink.of(row));
                browser.runOnUiThread(() -> {
                    // loading is cleared on every branch, whatever the result.
                    browser.loading = false;
                    if (browser.destroyed) {
                        // If the activity was destroyed in the meantime, the new client is closed
                        // instead of installed.
                        if (client != null) client.close();
                    } else if (client == null) {
                        browser.stateText.setText(R.string.drive_direct_account_missing);
                    } else {
                        browser.provider = client;
                        browser.searchButton.setEnabled(true);
                        browser.openInitialItem();
                        // A search that was asked for while loading runs now that a provider
                        // exists.
                        if (browser.startPending) browser.search();
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
