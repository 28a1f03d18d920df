/*
 * Exercises LineConfig, SourceViewModel and JarLoader against the local StubServer that
 * TestSupport starts. Every callback made by record appends a "name:ok:reason" string to results
 * in arrival order, so outcomes are compared as text. RefreshEvents posted on the default EventBus
 * are kept only while this instance is registered. The JarLoader tests replace or block its
 * executor and move the main looper's clock by hand to reach the busy, timeout and superseded
 * paths.
 */
package androidx.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.tvbox.osc.TestSupport;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class LinesTest {
    /**
     * Filled by the callbacks from record, so entries read like "bad:false:PROBE_REJECTED"; their
     * order is the order the callbacks arrived in.
     */
    private final List<String> results = new ArrayList<>();
    private final List<RefreshEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Points api_url and the other settings at the server before each test, so every line and
        // jar URL resolves locally.
        TestSupport.pointAppAtServer();
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        events.add(event);
    }

    private ResultCallback record(String name) {
        return (ok, reason) -> results.add(name + ":" + ok + ":" + reason);
    }

    private JarLoader.ProbeTask load(JarLoader loader, String jar, String name) {
        // jar may carry a query, as in "spider.jar?delay=300", which becomes part of the URL
        // unchanged.
        return loader.load(TestSupport.base() + "/jar/" + jar, record(name));
    }

    /** Lets every probe in flight answer and its answer run on the main thread. */
    private static void settle() {
        // The HTTP calls must end before the looper idles; idling first would miss answers posted
        // to the main thread afterwards.
        TestSupport.waitUntil(() -> Http.client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linesLoadRememberAndUseTheCachedCopy() throws Exception {
        LineConfig config = LineConfig.getInstance();
        List<String> keys = new ArrayList<>();
        for (LineConfig.Line line : config.lines()) keys.add(line.key);
        // Lines come back in the index's order, which the joined key list checks.
        assertEquals("[main, mandarin, sports, shortdrama, jar]", keys.toString());
        config.load("main", false);
        assertEquals(4, config.sites().size());
        assertEquals("alpha", config.getHome().key);
        assertEquals("乙站", config.getSite("beta").getName());
        assertTrue(!config.getSite("delta").searchable && config.getSite("alpha").searchable);
        assertEquals("主线路", config.lineName());
        // The home choice set here must survive the reload below.
        config.setHome("gamma");

        // The index now points at a path the server does not serve, so the assertions below show
        // load(null, true) using the copy kept from the earlier load, home "gamma" included.
        Hawk.put("api_url", TestSupport.base() + "/gone.json");
        config.load(null, true);
        assertEquals("gamma", config.getHome().key);
        assertEquals(4, config.sites().size());
        // With the index unreachable, naming a line fails with IOException whichever value the
        // second argument has.
        for (String key : new String[]{"main", "mandarin"}) {
            try {
                config.load(key, key.equals("mandarin"));
                fail("fetched " + key + " without the index");
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void searchPostsItsResultWithKeyAndTokenAndDetailAndHomeParse() throws Exception {
        LineConfig.getInstance().load("main", false);
        SourceViewModel client = new SourceViewModel();
        EventBus.getDefault().register(this);
        try {
            // The events are read after unregistering, so search must post its event before it
            // returns; the unknown key "nope" still posts one, with a null movie.
            client.search("beta", "三体", "tok-1");
            client.search("nope", "三体", "tok-2");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        SiteSearchResult hit = (SiteSearchResult) events.get(0).data;
        assertEquals(6, events.get(0).type);
        assertEquals("beta tok-1 2", hit.sourceKey + " " + hit.searchToken + " " + hit.movie.videoList.size());
        assertEquals(2024, hit.movie.videoList.get(1).year);
        SiteSearchResult miss = (SiteSearchResult) events.get(1).data;
        assertEquals("nope tok-2", miss.sourceKey + " " + miss.searchToken);
        assertNull(miss.movie);

        // detail splits play sources into playFrom, and each episode entry is a [name, url] pair.
        VodList.Vod vod = client.detail("alpha", "a1").videoList.get(0);
        assertEquals("流浪地球 [线路一, 线路二]", vod.name + " " + vod.playFrom);
        String[] episode = vod.playUrls.get(0).get(1);
        assertEquals("第2集 " + TestSupport.base() + "/media/missing.m3u8", episode[0] + " " + episode[1]);
        assertEquals(4, client.home("alpha").videoList.size());
    }

    @Test
    public void jarLineIsProbedAndABadJarIsRejected() {
        LineConfig.getInstance().open("jar", false, record("line"));
        load(new JarLoader(), "bad.jar", "bad");
        // The two callbacks may arrive in either order, so the check uses containsAll rather than
        // a fixed list.
        TestSupport.waitUntil(() -> results.size() == 2);
        // Accepted by the probe; the stand-in jar holds no dex, which DexClassLoader would need.
        assertTrue(results.toString(), results.containsAll(Arrays.asList("bad:false:PROBE_REJECTED", "line:false:NO_DEX")));
    }

    @Test
    public void secondLoadWhileOneRunsIsRefused() {
        JarLoader loader = new JarLoader();
        CountDownLatch busy = new CountDownLatch(1);
        // Fills the executor with a task that blocks on the latch, so the load below finds it
        // busy.
        loader.executor.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        load(loader, "spider.jar", "second");
        TestSupport.waitUntil(() -> !results.isEmpty());
        // Releases the blocked task once the refusal has been recorded.
        busy.countDown();
        assertTrue(results.get(0), results.get(0).startsWith("second:false:线路组件仍在运行，无法再次启动"));
    }

    @Test
    public void timeoutFiresAndIsReported() {
        JarLoader loader = new JarLoader();
        // Drops every task, so the load's work never runs and only the timeout can report.
        loader.executor = task -> { };
        load(loader, "spider.jar", "slow");
        settle();
        assertTrue(results.isEmpty());
        // Thirty seconds on the main looper's clock makes the pending timeout fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("slow:false:线路组件加载超时"));
    }

    @Test
    public void cancelledOrSupersededLoadCallsNothingBack() {
        JarLoader loader = new JarLoader();
        // The 300 ms delay keeps this probe unanswered until the next load has replaced it.
        load(loader, "spider.jar?delay=300", "superseded");
        load(loader, "spider.jar", "cancelled").cancel();
        loader.executor = task -> { };
        // This probe passes but its work goes to the discarding executor; the "last" load then
        // replaces it, so even its timeout stays silent through the 30 s idle below.
        load(loader, "spider.jar", "superseded-in-work");
        settle();
        load(loader, "bad.jar", "last");
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Only the newest load reports; every load it replaced and the cancelled one report
        // nothing.
        assertEquals("[last:false:PROBE_REJECTED]", results.toString());
    }
}
