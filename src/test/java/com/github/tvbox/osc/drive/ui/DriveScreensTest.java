/*
 * Robolectric tests that drive the drive screens (browser, home, player and image viewer) against
 * the server that TestSupport.pointAppAtServer sets up before each test. Helpers start activities
 * with a given intent, find a visible label by its text and click its nearest clickable ancestor,
 * and poll with waitUntil because listings, errors and history load asynchronously. Robolectric
 * records a started activity but does not launch it, so navigation is checked by taking the next
 * started intent from the shadow and, where a test goes on, starting the target activity by hand
 * with that intent. Database reads and writes run on their own thread, which is joined before the
 * test asserts or goes on.
 */
package com.github.tvbox.osc.drive.ui;

import static com.github.tvbox.osc.TestSupport.base;
import static com.github.tvbox.osc.TestSupport.screenText;
import static com.github.tvbox.osc.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.base.PlayerTest;
import androidx.base.LocalDriveAccount;
import androidx.base.DrivePlayHistory;

import com.github.tvbox.osc.TestSupport;
import com.github.tvbox.osc.drive.data.DriveDb;
import com.github.tvbox.osc.jun.R;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class DriveScreensTest {
    @Before
    public void setUp() {
        TestSupport.pointAppAtServer();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views can be found and clicked as soon as this returns.
     */
    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * The mount name is always "M", which is why the header text checked below reads like "M  ·
     * /Episodes".
     */
    private static DriveBrowserActivity browse(String mount, String path) {
        return start(DriveBrowserActivity.class, new Intent(RuntimeEnvironment.getApplication(), DriveBrowserActivity.class)
                .putExtra("mount_id", mount).putExtra("mount_name", "M").putExtra("open_item_path", path));
    }

    /**
     * Fails through waitUntil if the rendered text never contains the given text.
     */
    private static void waitFor(Activity a, String text) {
        waitUntil(() -> screenText(a).contains(text));
    }

    /** Clicks (or long-clicks) the shown view whose text contains text, through its clickable parent. */
    private static void click(Activity a, String text, boolean longClick) {
        // Rows usually hold the click listener on a container, not on the label, so the search
        // climbs from the matching TextView up to the first parent that can take the click or long
        // click.
        View v = find(a.getWindow().getDecorView(), text);
        while (!(longClick ? v.isLongClickable() : v.hasOnClickListeners())) v = (View) v.getParent();
        if (longClick) v.performLongClick();
        else v.performClick();
    }

    /**
     * Depth-first search in child order that returns the first shown TextView containing the text,
     * or null when there is none; hidden labels are skipped.
     */
    private static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    private static Intent started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so the polled value is kept in
        // this one-element array; a lambda can only capture an effectively final local.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void opensAMountPagesSearchesAndGoesBackUp() {
        DriveBrowserActivity a = browse("pub1", "/");
        waitFor(a, "Episodes");
        click(a, "Episodes", false);
        waitFor(a, "M  ·  /Episodes");
        // The folder fills one page with 100 rows and a more button; one click on it brings the
        // count to 105 and hides the button.
        waitUntil(() -> a.adapter.getItemCount() == 100 && a.moreButton.isShown());
        a.moreButton.performClick();
        waitUntil(() -> a.adapter.getItemCount() == 105 && !a.moreButton.isShown());
        a.onBackPressed();
        // The trailing newline makes this match only the root header, not the "/Episodes" header
        // that begins with the same text.
        waitFor(a, "M  ·  /\n");
        waitFor(a, "Pictures");

        a.searchInput.setText("ep10");
        a.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(a, "ep105.mp4");
        // The search results replace the listing, so the adapter holds only the hits.
        assertEquals(6, a.adapter.getItemCount());
    }

    @Test
    public void errorTypesShowTheirTexts() {
        // Each mount or path makes the server answer with a different error kind, and each kind
        // has its own message on screen.
        waitFor(browse("locked", "/"), RuntimeEnvironment.getApplication().getString(R.string.drive_account_relogin_required));
        waitFor(browse("pub1", "/private"), RuntimeEnvironment.getApplication().getString(R.string.drive_permission_error));
        waitFor(browse("busy", "/"), RuntimeEnvironment.getApplication().getString(R.string.drive_rate_limit_error));
    }

    @Test
    public void videoOpensThePlayerWithUrlHeadersAndSubtitleAndShowsInRecent() throws Exception {
        DriveBrowserActivity a = browse("pub1", "/Movies");
        waitFor(a, "poster.png\n▶  sample.mp4");
        // Two clicks move the sort mode two steps; the size order then shows its label above the
        // rows, with the video before the image, whereas the opening order put poster.png first.
        a.sortButton.performClick();
        a.sortButton.performClick();
        waitFor(a, a.getString(R.string.drive_sort_size) + "\n▶  sample.mp4\n▣  poster.png");
        click(a, "sample.mp4", false);
        // The player intent carries the file URL under /pan/file/<mount>/<path>, a JSON header map
        // whose Referer is the /pan base, and a subtitle URL with the same name and a .srt ending.
        Intent play = started(a);
        assertEquals(base() + "/pan/file/pub1/Movies/sample.mp4", play.getStringExtra("url"));
        assertEquals(base() + "/pan", new JSONObject(play.getStringExtra("headers")).getString("Referer"));
        assertEquals(base() + "/pan/file/pub1/Movies/sample.srt", play.getStringExtra("subtitle_url"));
        // A hidden state text means the click opened the player without any error message.
        assertFalse(a.stateText.isShown());
        DrivePlayerActivity p = start(DrivePlayerActivity.class, play);
        // The subtitle is only served with the resolved Referer header.
        waitUntil(() -> !p.playerFragment.cueTexts.isEmpty());

        // The Recent tab lists the item just played with its position and duration, both still
        // 00:00 here.
        DriveHomeActivity home = start(DriveHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), DriveHomeActivity.class));
        click(home, home.getString(R.string.drive_recent), false);
        waitFor(home, "sample.mp4  ·  00:00 / 00:00");
        // Picked from Recent, the browser plays the item at once and closes.
        click(home, "sample.mp4", false);
        // The browser started from Recent must start the player with the same URL and finish
        // itself.
        DriveBrowserActivity again = start(DriveBrowserActivity.class, started(home));
        assertEquals(play.getStringExtra("url"), started(again).getStringExtra("url"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void itemPlayedToItsEndIsSavedAsFinished() throws Exception {
        // history_id is the key that the saved row is later read back by.
        DrivePlayerActivity p = start(DrivePlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), DrivePlayerActivity.class)
                .putExtra("url", base() + "/media/sample.mp4").putExtra("history_id", "pub1\n/end.mp4")
                .putExtra("account_id", "pub1").putExtra("item_id", "/end.mp4").putExtra("title", "end.mp4"));
        PlayerTest.until(() -> p.playerFragment.videoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED);
        // Shutting down the IO executor and waiting up to 5 seconds lets the pending history write
        // finish before the row is read.
        p.ioExecutor.shutdown();
        p.ioExecutor.awaitTermination(5, TimeUnit.SECONDS);
        DrivePlayHistory[] row = new DrivePlayHistory[1];
        // The read runs off the main thread and is joined, so row[0] is set before the asserts.
        Thread read = new Thread(() -> row[0] = DriveDb.get(p).driveDao().historyEntry("pub1\n/end.mp4"));
        read.start();
        read.join();
        // An item played to its end is stored with position 0 and a positive duration.
        assertEquals(0L, row[0].positionMs);
        assertTrue(row[0].durationMs > 0);
    }

    @Test
    public void imageViewerPagesToTheNextImage() {
        DriveBrowserActivity a = browse("pub1", "/Pictures");
        waitFor(a, "b.png");
        click(a, "b.png", false);
        DriveImageActivity image = start(DriveImageActivity.class, started(a));
        // The title shows the image name and its place in the folder, so "2 / 3" means b.png is
        // the second of three images, and DPAD_RIGHT steps to the third.
        waitFor(image, "b.png    2 / 3");
        image.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        waitFor(image, "c.png    3 / 3");
    }

    @Test
    public void apkShowsItsSizeAndLongPressMakesAFavourite() {
        DriveBrowserActivity a = browse("pub1", "/Apps");
        waitFor(a, "app.apk");
        click(a, "app.apk", false);
        // Clicking an apk shows its size instead of opening it.
        waitFor(a, a.getString(R.string.drive_file_size) + ": 743 B");
        click(a, "app.apk", true);
        // Toasts appear in screenText with a "[toast] " prefix.
        waitFor(a, "[toast] " + a.getString(R.string.drive_favorite_added, "app.apk"));

        DriveHomeActivity home = start(DriveHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), DriveHomeActivity.class));
        click(home, home.getString(R.string.drive_favorites), false);
        waitFor(home, "app.apk  ·  /Apps/app.apk");
    }

    @Test
    public void homeListsPublicResourcesAndMountsWithLocalAccountsInDirectMode() throws Exception {
        // With pan_enabled false the home shows the not-ready text, and choosing the public tab
        // leaves it in place.
        Hawk.put("pan_enabled", false);
        DriveHomeActivity home = start(DriveHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), DriveHomeActivity.class));
        String notReady = home.getString(R.string.drive_not_ready);
        waitFor(home, notReady);
        click(home, home.getString(R.string.drive_public), false);
        assertTrue(screenText(home).contains(notReady));

        // Once pan_enabled is true the same tab loads the public resources.
        Hawk.put("pan_enabled", true);
        click(home, home.getString(R.string.drive_public), false);
        waitFor(home, "公共影视  ·  影片、音乐、图片、安装包");
        // A local account whose credentials are stored in Hawk under its credentialAlias as
        // username and password JSON; the row is written off the main thread and joined before the
        // mounts tab is opened.
        LocalDriveAccount local = new LocalDriveAccount();
        local.accountId = "local1";
        local.displayName = "书房";
        local.endpoint = base() + "/alist";
        local.credentialAlias = "cred_local1";
        local.enabled = true;
        Thread write = new Thread(() -> DriveDb.get(home).driveDao().upsertAccount(local));
        write.start();
        write.join();
        Hawk.put("cred_local1", "{\"username\":\"admin\",\"password\":\"admin\"}");
        click(home, home.getString(R.string.drive_mounts), false);
        // The mounts tab shows the account as logged in with those credentials.
        waitFor(home, "我的网盘  ·  已登录");
        click(home, "书房", false);
        Intent open = started(home);
        // Opening the local account asks the browser for direct_alist mode, and the browser then
        // lists that server's root.
        assertEquals("direct_alist", open.getStringExtra("provider_mode"));
        DriveBrowserActivity a = start(DriveBrowserActivity.class, open);
        waitFor(a, "Movies");
    }
}
