/*
 * Robolectric tests of how a bare title is matched to a site entry, of the search screens and of
 * the detail screen's fallback in simple mode. start points the app at the test server, loads the
 * named line through LineConfig and only then starts the activity with the given extras, so the
 * activity sees that line's sites. SimplePlayActivity searches the sites in turn and either opens
 * DetailActivity, shows a picker dialog or shows a no-match state with retry; opened waits for the
 * handoff and checks the target class. Picked results and tried sources are kept between runs, as
 * the second and third runs in some tests show.
 */
package com.github.tvbox.osc.ui.activity;

import static com.github.tvbox.osc.TestSupport.screenText;
import static com.github.tvbox.osc.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.base.VodRecords;
import androidx.base.SimpleMatchSession;
import androidx.base.LineConfig;

import com.github.tvbox.osc.TestSupport;
import com.github.tvbox.osc.jun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    /**
     * The line is loaded before the activity is built, so the activity starts on that line's
     * sites.
     */
    private static <T extends Activity> T start(Class<T> cls, String line, Intent extras) throws Exception {
        TestSupport.pointAppAtServer();
        LineConfig.getInstance().load(line, false);
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras)).setup().get();
    }

    private static SimplePlayActivity simple(String line, String title, boolean resume) throws Exception {
        return start(SimplePlayActivity.class, line, new Intent().putExtra("title", title).putExtra("resume_session", resume));
    }

    /** Waits for the next screen the activity opens and returns its intent. */
    private static Intent opened(Activity a, Class<?> cls) {
        // peekNextStartedActivity leaves the intent in place while polling; getNextStartedActivity
        // then takes it.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The main looper's clock is paused under Robolectric, so each poll moves it on 100 ms to let
     * delayed posts run.
     */
    private static void ticking(BooleanSupplier cond) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    /**
     * The view is null and the position doubles as the id, as the item listeners here only use the
     * position.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    @Test
    public void titleOnSecondSiteOpensItsDetail() throws Exception {
        // The title is found on the second site, beta, as b3; the query title goes along to the
        // detail, and the simple screen finishes after handing off.
        SimplePlayActivity a = simple("main", "狂飙", false);
        Intent detail = opened(a, DetailActivity.class);
        assertEquals("beta", detail.getStringExtra("sourceKey"));
        assertEquals("b3", detail.getStringExtra("id"));
        assertEquals("狂飙", detail.getStringExtra("simple_query_title"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void noMatchShowsRetryWhichSearchesAgain() throws Exception {
        SimplePlayActivity a = simple("main", "漫长的季节", false);
        String noMatch = a.getString(R.string.simple_no_match);
        waitUntil(() -> screenText(a).contains(noMatch));
        // Retry searches again from the first site and shows how many candidate sources remain,
        // then ends in no match again.
        a.findViewById(R.id.simpleMatchRetry).performClick();
        assertTrue(screenText(a).contains("正在从 [甲站] 搜索… 剩余备选源: 2"));
        waitUntil(() -> screenText(a).contains(noMatch));
    }

    @Test
    public void pickerOfTwoExactMatchesIsCancelledThenPickedAndRemembered() throws Exception {
        SimplePlayActivity a = simple("mandarin", "三体", false);
        // Two exact namesakes on one site bring up a picker listing both years and an entry for
        // the next source.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screenText(a), screenText(a).contains("三体 (2023) · 乙站\n三体 (2024) · 乙站\n换下一个源"));
        // Cancelling the picker finishes the screen and leaves SimpleMatchSession with no next
        // source.
        ShadowDialog.getLatestDialog().cancel();
        waitUntil(a::isFinishing);
        assertFalse(SimpleMatchSession.hasNextKey());

        SimplePlayActivity b = simple("mandarin", "三体", false);
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        // Choosing row 1 opens b2, and the third run opens b2 without a picker, so the choice is
        // remembered.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mGridView), 1);
        assertEquals("b2", opened(b, DetailActivity.class).getStringExtra("id"));

        SimplePlayActivity c = simple("mandarin", "三体", false);
        assertEquals("b2", opened(c, DetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void yearOrTypeTellsNamesakesApart() throws Exception {
        // A year of 2023 selects b1 and a type of 电影 selects b2 without a picker.
        Intent byYear = new Intent().putExtra("title", "三体").putExtra("simple_query_year", 2023);
        assertEquals("b1", opened(start(SimplePlayActivity.class, "mandarin", byYear), DetailActivity.class).getStringExtra("id"));
        Intent byType = new Intent().putExtra("title", "三体").putExtra("simple_query_type", "电影");
        assertEquals("b2", opened(start(SimplePlayActivity.class, "mandarin", byType), DetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void partialMatchIsOfferedAndNextSourceFindsTheExactOne() throws Exception {
        SimplePlayActivity a = simple("mandarin", "流浪地球", false);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        // Only a partial match is found here, so the picker offers it; the change-source entry
        // searches on and opens the exact match a1.
        assertTrue(screenText(a).contains("流浪地球2 (2023) · 乙站"));
        picker.findViewById(R.id.tvChangeSource).performClick();
        assertEquals("a1", opened(a, DetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void resumeTriesTheNextSourceAndSaysWhenAllWereTried() throws Exception {
        // The first run opens a detail; a resumed run skips that source and opens gamma, and a run
        // with no source left shows the all-tried toast and the retry button.
        opened(simple("main", "繁花", false), DetailActivity.class);
        Intent next = opened(simple("main", "繁花", true), DetailActivity.class);
        assertEquals("gamma", next.getStringExtra("sourceKey"));
        SimplePlayActivity last = simple("main", "繁花", true);
        assertTrue(screenText(last).contains("[toast] 所有源都已尝试过，未能成功播放"));
        assertTrue(last.findViewById(R.id.simpleMatchRetry).isShown());
    }

    @Test
    public void searchListsHitsOfEverySearchableSiteAndOpensOne() throws Exception {
        // The search screen under test is FastSearchActivity; it lists three hits from the
        // searchable sites and leaves out a site marked as not searchable.
        SearchActivity a = start(FastSearchActivity.class, "main", new Intent().putExtra("title", "三体"));
        ListView list = a.findViewById(R.id.mGridView);
        waitUntil(() -> list.getCount() == 3);
        String screen = screenText(a);
        assertTrue(screen, screen.contains("三体 (2023) · 甲站") && screen.contains("三体 (2024) · 乙站") && !screen.contains("丁站"));
        click(list, 0);
        assertEquals("三体", opened(a, DetailActivity.class).getStringExtra("title"));

        // Searching with no title and no text gives no results.
        SearchActivity empty = start(SearchActivity.class, "main", new Intent());
        empty.findViewById(R.id.tvSearch).performClick();
        assertEquals(0, ((ListView) empty.findViewById(R.id.mGridView)).getCount());
    }

    @Test
    public void detailPlaysCollectsAndInSimpleModeFallsBackOnFailure() throws Exception {
        Intent plain = new Intent().putExtra("id", "a1").putExtra("sourceKey", "alpha").putExtra("title", "流浪地球");
        DetailActivity d = start(DetailActivity.class, "main", plain);
        waitUntil(() -> screenText(d).contains("太阳将要毁灭"));
        // The detail lists its play sources and then its episodes.
        assertTrue(screenText(d).contains("线路一\n线路二\n第1集\n第2集"));
        d.findViewById(R.id.tvCollect).performClick();
        assertTrue(VodRecords.isCollected("alpha", "a1"));
        // Playing episode 0 of source 1 records the item first in history.
        click(d.sourceList, 1);
        click(d.episodeList, 0);
        assertEquals("a1", VodRecords.history().get(0).id);

        // The detail opened from simple mode carries the match extras, so it may send the user
        // back to SimplePlayActivity.
        Intent simple = opened(simple("main", "流浪地球", false), DetailActivity.class);
        DetailActivity s = start(DetailActivity.class, "main", simple);
        // The player's threads run on the paused clock: let it move while waiting.
        ticking(() -> s.playerFragment.videoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED);
        // An episode that plays to its end opens no other screen.
        assertNull(shadowOf(s).peekNextStartedActivity());
        // Picking the second episode sends the user back to SimplePlayActivity with resume_session
        // set and the same title, so matching carries on with the next source.
        click(s.episodeList, 1);
        ticking(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent back = opened(s, SimplePlayActivity.class);
        assertTrue(back.getBooleanExtra("resume_session", false));
        assertEquals("流浪地球", back.getStringExtra("title"));
    }
}
