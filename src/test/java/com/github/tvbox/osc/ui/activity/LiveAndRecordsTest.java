/*
 * Robolectric tests of the live screen and of the history and collection lists. The live tests
 * choose a channel list through live_api_url or the loaded line, then check groups, channels,
 * playback and the messages for a missing or failing list. The record tests seed VodRecords
 * directly and check both what the list shows and that clicks, long presses and clear change
 * VodRecords as well.
 */
package com.github.tvbox.osc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.base.PlayerTest;
import androidx.base.VodRecords;
import androidx.base.LineConfig;

import com.github.tvbox.osc.TestSupport;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class LiveAndRecordsTest {
    /**
     * Idling the main looper 50 ms before the click lets layout make the rows, and idling after
     * runs what the click posts; a long press calls the item long-click listener directly with the
     * row.
     */
    static void click(ListView list, int position, boolean longPress) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (longPress) list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
        else list.performItemClick(list.getChildAt(position), position, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void txtAndM3uListsLoadAndAChannelPlays() throws Exception {
        TestSupport.pointAppAtServer();
        // The first pass reads an explicit TXT list; the second sets an empty URL so the line's
        // M3U list is used, and both must give the same two groups and channels.
        LineConfig.getInstance().load("mandarin", false); // its live list is the M3U one
        for (String list : new String[]{TestSupport.base() + "/live/channels.txt", ""}) {
            Hawk.put("live_api_url", list);
            LivePlayActivity a = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
            TestSupport.waitUntil(() -> a.groups.size() == 2);
            String screen = TestSupport.screenText(a);
            assertTrue(screen, screen.contains("央视") && screen.contains("卫视") && screen.contains("CCTV-2"));
            // Picking group 1 shows its channels, and picking channel 1 starts playback.
            click(a.groupList, 1, false);
            assertTrue(TestSupport.screenText(a).contains("浙江卫视"));
            click(a.channelList, 1, false);
            VideoView v = a.playerFragment.videoView;
            PlayerTest.until(() -> v.getCurrentPlayState() >= VideoView.STATE_PREPARED);
            // DPAD_UP moves to channel 0, shows its name and prepares the player again.
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
            assertEquals(0, a.playingChannel);
            assertTrue(TestSupport.screenText(a).contains("湖南卫视"));
            PlayerTest.until(() -> v.getCurrentPlayState() >= VideoView.STATE_PREPARED);
        }
    }

    @Test
    public void missingOrFailingLiveUrlSaysSo() throws Exception {
        Hawk.delete("live_api_url");
        // A cached line with no sites and no live list, loaded from cache, so with no live_api_url
        // the screen says no live address is set.
        Hawk.put("line_cache", "{\"sites\":[]}");
        LineConfig.getInstance().load(null, true); // a line without a live list
        LivePlayActivity a = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        assertTrue(TestSupport.screenText(a).contains("未设置直播地址"));
        // A list URL the server cannot serve shows the load-failed message instead.
        Hawk.put("live_api_url", TestSupport.base() + "/live/none.txt");
        LivePlayActivity b = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        TestSupport.waitUntil(() -> TestSupport.screenText(b).contains("直播列表加载失败"));
    }

    @Test
    public void playedVideoComesFirstInHistoryAndOpensItsDetail() {
        VodRecords.addHistory("main", "1", "Old", "p1");
        VodRecords.addHistory("main", "2", "New", "p2");
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The most recently added entry is listed first.
        assertTrue(TestSupport.screenText(a).contains("New\nOld"));
        click(a.listView, 0, false);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("main", next.getStringExtra("sourceKey"));
        assertEquals("New", next.getStringExtra("title"));
        assertEquals("p2", next.getStringExtra("picture"));
        // A long press removes only that entry, and the clear button then empties both the screen
        // and VodRecords.history().
        click(a.listView, 0, true);
        assertFalse(TestSupport.screenText(a).contains("New"));
        assertTrue(TestSupport.screenText(a).contains("Old"));
        a.findViewById(com.github.tvbox.osc.jun.R.id.tvClear).performClick();
        assertTrue(TestSupport.screenText(a).contains("暂无历史记录"));
        assertTrue(VodRecords.history().isEmpty());
    }

    @Test
    public void collectingAndRemovingShowsInTheCollection() {
        VodRecords.setCollected("main", "7", "Kept", "p7", true);
        assertTrue(VodRecords.isCollected("main", "7"));
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
        assertTrue(TestSupport.screenText(a).contains("Kept"));
        // A long press on the only item uncollects it, shows the empty text and clears the flag in
        // VodRecords.
        click(a.listView, 0, true);
        assertFalse(TestSupport.screenText(a).contains("Kept"));
        assertTrue(TestSupport.screenText(a).contains("暂无收藏"));
        assertFalse(VodRecords.isCollected("main", "7"));
    }
}
