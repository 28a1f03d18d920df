/*
 * Robolectric tests of the launcher screen: its quick buttons, the line and home-site pickers,
 * recommendations and the settings round trip. Each test starts with an empty Hawk store and an
 * empty AppUtils.activities list before pointing the app at the test server, so preferences and
 * open screens from earlier tests do not carry over. Screens are started with a plain intent, the
 * expected text is polled for because lines and home sites load asynchronously, and dialog choices
 * are made by clicking a row of the latest AlertDialog. Navigation is checked through the shadow's
 * next started activity or service, which Robolectric records without launching.
 */
package com.github.tvbox.osc.ui.activity;

import static com.github.tvbox.osc.TestSupport.screenText;
import static com.github.tvbox.osc.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.base.AppUtils;
import androidx.base.LineConfig;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.TestSupport;
import com.github.tvbox.osc.dlna.DLNACastService;
import com.github.tvbox.osc.jun.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Wipes every preference, including the chosen line, home site and URLs, so each test sees
        // default settings.
        Hawk.deleteAll();
        // Clears the list of open activities, so checks of which screens finish see only this
        // test's screens.
        AppUtils.activities.clear();
        TestSupport.pointAppAtServer();
    }

    private static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /**
     * Returns only after the expected text is on screen, meaning the line and home site have
     * loaded.
     */
    private static HomeActivity home(String shows) {
        HomeActivity a = start(HomeActivity.class);
        waitUntil(() -> screenText(a).contains(shows));
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * The listener only uses the position, so no row view is passed and the position doubles as
     * the id.
     */
    private static void pick(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    @Test
    public void launcherShowsQuickButtons() {
        HomeActivity a = home("线路：主线路　首页：甲站");
        ViewGroup nav = a.findViewById(R.id.quickNavLayout);
        // Eleven quick buttons, each with a click listener, in the order the joined labels below
        // spell out.
        assertEquals(11, nav.getChildCount());
        for (int i = 0; i < 11; i++) assertTrue(nav.getChildAt(i).hasOnClickListeners());
        assertTrue(screenText(a).contains("搜索\n设置\n直播\n收藏\n历史\n主线路\n国语配音\n体育\n短剧\n线路\n首页源"));
        // Launching the home also starts the DLNA cast service.
        assertEquals(DLNACastService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void quickButtonsOpenTheirScreensOrRunTheirActions() {
        HomeActivity a = home("首页：甲站");
        // ids and screens are parallel arrays; the intent is taken right after each click, so each
        // assert sees only the screen opened by that button.
        int[] ids = {R.id.quickSearch, R.id.quickSetting, R.id.quickLive, R.id.quickCollect, R.id.quickHistory};
        Class<?>[] screens = {SearchActivity.class, SettingActivity.class, LivePlayActivity.class, CollectActivity.class, HistoryActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // Each line button switches both line and home site; the last one returns to the main
        // line, so the loop ends where the test began.
        int[] lines = {R.id.quickMandarinDubbed, R.id.quickSports, R.id.quickShortDrama, R.id.quickHuiying};
        String[] shows = {"线路：国语配音　首页：乙站", "线路：体育　首页：丙站", "线路：短剧　首页：丁站", "线路：主线路　首页：甲站"};
        for (int i = 0; i < lines.length; i++) {
            click(a, lines[i]);
            // Copied into a local because the lambda may only capture effectively final values.
            String s = shows[i];
            waitUntil(() -> screenText(a).contains(s));
        }
    }

    @Test
    public void missingLineSaysSoWithItsLabel() {
        HomeActivity a = home("甲站");
        // A line key that does not exist shows a toast made from the given label resource and a
        // not-found message.
        HomeActivity.tryOpenLine(a, "nowhere", R.string.home_sports_line);
        waitUntil(() -> screenText(a).contains("[toast] 体育：线路不存在"));
    }

    @Test
    public void choosingLineAndHomeSiteChangesHome() {
        HomeActivity a = home("流浪地球");
        // Row 2 of the line picker is the sports line, which also changes the home site and its
        // list.
        click(a, R.id.quickLine);
        waitUntil(() -> screenText(a).contains("组件线路"));
        pick(2);
        waitUntil(() -> screenText(a).contains("线路：体育　首页：丙站") && screenText(a).contains("觉醒年代"));
        // Row 1 of the home-site picker switches the site, replaces the list and is saved as
        // home_site.
        click(a, R.id.quickSource);
        pick(1);
        waitUntil(() -> screenText(a).contains("线路：体育　首页：丁站\n漫长的季节") && !screenText(a).contains("觉醒年代"));
        assertEquals("delta", Hawk.get("home_site"));
    }

    @Test
    public void recommendationOpensSimplePlayWithExtras() {
        HomeActivity a = home("流浪地球");
        RecyclerView list = a.findViewById(R.id.mGridView);
        // The first recommendation opens SimplePlayActivity with title, picture, year, type and
        // the source key and id it came from, checked together as one joined string.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SimplePlayActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("流浪地球 " + TestSupport.base() + "/media/poster1.png 2019 电影 alpha a1",
                i.getStringExtra("title") + " " + i.getStringExtra("picture") + " " + i.getIntExtra("simple_query_year", 0) + " "
                        + i.getStringExtra("simple_query_type") + " " + i.getStringExtra("fb_source_key") + " " + i.getStringExtra("fb_id"));
        // A home_rec of 1 turns recommendations off; a second of real time is allowed to pass so
        // that a late load would show, and the grid still has no items.
        Hawk.put("home_rec", 1);
        HomeActivity off = home("首页：甲站");
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(0, ((RecyclerView) off.findViewById(R.id.mGridView)).getAdapter().getItemCount());
    }

    @Test
    public void settingsSaveEachKeyAndBackReopensHome() {
        HomeActivity h = home("首页：甲站");
        // Each field and switch writes its Hawk key at once on edit or toggle; toggling from
        // defaults gives home_rec 1 and false for both fast_search_mode and pan_enabled.
        SettingActivity s = start(SettingActivity.class);
        ((TextView) s.findViewById(R.id.tvLive)).setText("L");
        ((TextView) s.findViewById(R.id.panGateway)).setText("P");
        ((CompoundButton) s.findViewById(R.id.tvHomeRec)).toggle();
        ((CompoundButton) s.findViewById(R.id.tvQuickSearch)).toggle();
        ((CompoundButton) s.findViewById(R.id.panEnabled)).toggle();
        assertEquals("L P 1 false false", Hawk.get("live_api_url") + " " + Hawk.get("pan_gateway_primary_url") + " "
                + Hawk.get("home_rec") + " " + Hawk.get("fast_search_mode") + " " + Hawk.get("pan_enabled"));
        // Leaving settings without a new API URL starts a home that uses its cache and finishes
        // only the settings screen.
        s.onBackPressed();
        Intent again = shadowOf(s).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("useCache", false) && s.isFinishing() && !h.isFinishing());
        // Pointing api_url at an unreachable address shows that the cached home does not fetch the
        // line again, since it still shows the main line.
        Hawk.put("api_url", "http://127.0.0.1:1/gone.json");
        HomeActivity cached = Robolectric.buildActivity(HomeActivity.class, again).setup().get();
        waitUntil(() -> screenText(cached).contains("线路：主线路　首页：甲站"));

        // After the API URL changes, leaving settings finishes the old home as well and starts a
        // new HomeActivity.
        SettingActivity s2 = start(SettingActivity.class);
        ((TextView) s2.findViewById(R.id.tvApi)).setText(TestSupport.base() + "/lines.json");
        assertEquals(TestSupport.base() + "/lines.json", Hawk.get("api_url"));
        s2.onBackPressed();
        assertTrue(h.isFinishing() && s2.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(s2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeOnAnotherIndexOpensItsFirstLineWhenTheRememberedOneIsGone() {
        // The second index has no line under the remembered key, so the home opens its first line
        // and saves that key as line_key.
        home("线路：主线路");
        SettingActivity s = start(SettingActivity.class);
        ((TextView) s.findViewById(R.id.tvApi)).setText(TestSupport.base() + "/line/index2.json");
        s.onBackPressed();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        waitUntil(() -> screenText(again).contains("线路：体育　首页：丙站"));
        assertEquals("sports", Hawk.get("line_key"));
    }

    @Test
    public void settingsOpenBeforeAnyLineHasLoaded() throws Exception {
        // Setting the static LineConfig instance to null by reflection leaves no line loaded in
        // this JVM, and clearing Hawk removes the API URL.
        Field instance = LineConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // no line loaded in this JVM's LineConfig
        Hawk.deleteAll();
        HomeActivity a = home("未设置接口地址");
        click(a, R.id.quickSetting);
        // Settings must still open and show its labels while the home shows the no-API message.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitUntil(() -> screenText(s).contains("设置其他\n接口地址"));
    }
}
