/*
 * Drives three drive screens under Robolectric against the StubServer. The account screen
 * validates input, asks for LAN confirmation, saves only after a login test passes, and lets a
 * picked account be renamed and retested or deleted. The QR login screen is moved along by POSTing
 * scan, confirm and expire to the server, with poll advancing the main looper past the screen's 2
 * s checks. The search screen runs all drives in rounds, where Stop, Retry and Continue change
 * which drives and pages run next. Database work goes through each activity's own executor and is
 * awaited with get(), keeping it off the main thread.
 */
package com.github.tvbox.osc.drive.ui;

import static com.github.tvbox.osc.TestSupport.base;
import static com.github.tvbox.osc.TestSupport.screenText;
import static com.github.tvbox.osc.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.base.CompletionSink;
import androidx.base.DefaultDriveProvider;
import androidx.base.LocalDriveAccount;
import androidx.base.SearchGatewayLoadTask;
import androidx.base.DriveDao;

import com.github.tvbox.osc.TestSupport;
import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.jun.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DriveMoreTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.pointAppAtServer();
        // The database outlives a test: start without the accounts other tests saved.
        Thread clear = new Thread(DriveDb.get(RuntimeEnvironment.getApplication())::clearAllTables);
        // Room's clearAllTables must not run on the main thread, so it runs on its own thread, and
        // join makes setUp wait for it.
        clear.start();
        clear.join();
    }

    @Test
    public void accountIsSavedOnlyAfterItsTestPasses() throws Exception {
        DriveAccountsActivity a = Robolectric.setupActivity(DriveAccountsActivity.class);
        // With every field empty, the name check is the one reported.
        a.addButton.performClick();
        assertEquals(a.getString(R.string.drive_account_invalid_name), a.stateText.getText().toString());
        fill(a, "家里", "ftp://127.0.0.1", "admin", "wrong");
        assertEquals(a.getString(R.string.drive_account_invalid_endpoint), a.stateText.getText().toString());
        // A local address is held back until the LAN confirmation box is checked.
        fill(a, "家里", base() + "/alist", "admin", "wrong");
        assertEquals(a.getString(R.string.drive_account_lan_confirm_required), a.stateText.getText().toString());
        a.lanConfirmCheck.setChecked(true);
        a.addButton.performClick();
        // A wrong password fails the login test, and the account is not stored.
        waitUntil(() -> a.getString(R.string.drive_account_login_failed).contentEquals(a.stateText.getText()));
        DriveDao dao = DriveDb.get(a).driveDao();
        assertNull(a.executor.submit(() -> saved(dao, "家里")).get());

        fill(a, "家里", base() + "/alist", "admin", "admin");
        // Once the test passes, the list shows the account as "name · endpoint", the saved message
        // appears and the name field is cleared.
        waitUntil(() -> screenText(a).contains("家里 · " + base() + "/alist"));
        assertTrue(screenText(a).contains(a.getString(R.string.drive_account_saved)));
        assertEquals("", a.nameInput.getText().toString());
        LocalDriveAccount row = a.executor.submit(() -> saved(dao, "家里")).get();
        // The stored row resolves to a config whose password is the one entered.
        assertEquals("admin", CompletionSink.of(row).config.password);

        // Picked: renamed and retested, then deleted with its rows.
        find(a.accountList, "家里 ·").performClick();
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "家里")).setText("书房");
        // The positive button saves the new name, which is retested before the list changes.
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> screenText(a).contains("书房 · "));
        assertFalse(screenText(a).contains("家里 ·"));
        find(a.accountList, "书房 ·").performClick();
        // The neutral button deletes the account.
        dialogButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> !screenText(a).contains("书房 · "));
        assertNull(a.executor.submit(() -> dao.account(row.accountId)).get());
    }

    @Test
    public void qrLoginConfirmedAddsMountAndExpiredSaysSo() throws Exception {
        // The provider extra picks which cloud login the screen runs; deviceCode fills once the QR
        // code is ready.
        DriveCloudAuthActivity a = Robolectric.buildActivity(DriveCloudAuthActivity.class,
                new Intent().putExtra("provider", "quark")).setup().get();
        waitUntil(() -> a.deviceCode.length() > 0);
        assertTrue(screenText(a).contains(a.getString(R.string.drive_auth_scan)));
        // The server marks the code as scanned, and the screen sees it on its next poll.
        post("/pan/qr/scan?deviceCode=" + a.deviceCode);
        poll(() -> a.getString(R.string.drive_auth_scanned).contentEquals(a.stateText.getText()));
        post("/pan/qr/confirm?deviceCode=" + a.deviceCode);
        // After confirmation the screen finishes and the "quark" mount exists.
        poll(a::isFinishing);
        assertTrue(new DefaultDriveProvider().mounts().stream().anyMatch(m -> m.mountId.equals("quark")));

        DriveCloudAuthActivity b = Robolectric.buildActivity(DriveCloudAuthActivity.class,
                new Intent().putExtra("provider", "pan115")).setup().get();
        waitUntil(() -> b.deviceCode.length() > 0);
        String first = b.deviceCode;
        post("/pan/qr/expire?deviceCode=" + first);
        poll(() -> b.getString(R.string.drive_auth_expired).contentEquals(b.stateText.getText()));
        // Retry asks for a fresh code, which must differ from the expired one.
        b.findViewById(R.id.driveAuthRetry).performClick();
        waitUntil(() -> b.deviceCode.length() > 0 && !b.deviceCode.equals(first));
        assertTrue(screenText(b).contains(b.getString(R.string.drive_auth_scan)));
    }

    @Test
    public void searchCoversEveryDriveInRounds() throws Exception {
        LocalDriveAccount nas = new LocalDriveAccount();
        nas.accountId = "nas";
        nas.providerType = "alist";
        nas.displayName = "NAS";
        nas.endpoint = base() + "/alist";
        nas.credentialAlias = "nas_credential";
        nas.enabled = true;
        // The account's credential is read from Hawk under its alias, as JSON with username and
        // password.
        Hawk.put("nas_credential", "{\"username\":\"admin\",\"password\":\"admin\"}");
        DriveSearchActivity a = Robolectric.setupActivity(DriveSearchActivity.class);
        // Written through the screen's executor so the insert is done before the search starts.
        a.searchExecutor.submit(() -> DriveDb.get(a).driveDao().upsertAccount(nas)).get();
        a.searchInput.setText(".mp4");
        a.findViewById(R.id.driveSearchAllButton).performClick();
        // Kept so that a task from this stopped round can be run after Retry has started a new
        // one.
        int firstRound = a.roundId;
        // Stopped before any drive answered: the round is incomplete and Retry runs it again.
        a.stopButton.performClick();
        assertEquals(a.getString(R.string.drive_search_partial, 0, 1), a.stateText.getText().toString());
        a.retryButton.performClick();
        // A whole-keyword task of the stopped round that fails now leaves this round's count alone.
        int pending = a.pendingCount;
        // Run on the test thread with the stopped round's id, so it ends before the count is
        // compared.
        new SearchGatewayLoadTask(a, firstRound, null, 2).run();
        assertEquals(pending, a.pendingCount);
        waitUntil(() -> !a.roundState.active);
        a.searchExecutor.submit(() -> DriveDb.get(a).driveDao().deleteAccount("nas")).get();
        // pub1 has 106 hits, 100 a page; locked and busy fail.
        assertEquals(100, hits(a, "pub1"));
        assertEquals("1 1 1", hits(a, "pub2") + " " + hits(a, "home") + " " + hits(a, "nas"));
        int count = a.resultAdapter.getItemCount();
        assertEquals(a.getString(R.string.drive_search_partial, count, 2), a.stateText.getText().toString());

        a.continueButton.performClick();
        waitUntil(() -> !a.roundState.active);
        assertEquals(106, hits(a, "pub1"));
        // Only the failed drives run again, and fail again.
        a.retryButton.performClick();
        // Right after Retry the round message counts the six hits Continue added.
        assertEquals(a.getString(R.string.drive_search_round, count + 6), a.stateText.getText().toString());
        waitUntil(() -> !a.roundState.active);
        assertEquals(a.getString(R.string.drive_search_partial, count + 6, 2), a.stateText.getText().toString());

        int nasHit = 0;
        while (!a.resultAdapter.items.get(nasHit).file.mountId.equals("nas")) nasHit++;
        a.resultGrid.scrollToPosition(nasHit);
        // 100 ms of main looper time lets the grid lay out the scrolled row, so the view holder
        // below exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        a.resultGrid.findViewHolderForAdapterPosition(nasHit).itemView.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("/Movies/movie.mp4", open.getStringExtra("open_item_path"));
        // A hit from the nas drive opens with its item path and the direct_alist mode.
        assertEquals("direct_alist", open.getStringExtra("provider_mode"));

        // Another item of a drive and path already registered is kept as its own entry.
        int entries = a.resultEntries.size();
        a.registerSearchEntry("home", "我的网盘 2", "", a.sharedProvider);
        assertEquals(entries + 1, a.resultEntries.size());
    }

    private static void fill(DriveAccountsActivity a, String name, String endpoint, String user, String password) {
        a.nameInput.setText(name);
        a.endpointInput.setText(endpoint);
        a.usernameInput.setText(user);
        a.passwordInput.setText(password);
        a.addButton.performClick();
    }

    private static LocalDriveAccount saved(DriveDao dao, String name) {
        for (LocalDriveAccount r : dao.accounts()) if (r.displayName.equals(name)) return r;
        return null;
    }

    /** The last view under root whose text holds text. */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // With several matches the last is used; with none, found.get(-1) throws.
        return found.get(found.size() - 1);
    }

    private static android.widget.Button dialogButton(int which) {
        // The latest dialog must be an androidx AlertDialog, or the cast fails.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    private static int hits(DriveSearchActivity a, String mountId) {
        int n = 0;
        for (DriveSearchActivity.SearchResult r : a.resultAdapter.items) if (r.file.mountId.equals(mountId)) n++;
        return n;
    }

    /** Lets the 2 s poll delay pass until cond holds. */
    private static void poll(java.util.function.BooleanSupplier cond) {
        waitUntil(() -> {
            // 500 ms per check, so four checks cover one 2 s poll interval.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return cond.getAsBoolean();
        });
    }

    private static void post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
        c.setRequestMethod("POST");
        // getResponseCode sends the request, and any answer but 200 fails the test.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
