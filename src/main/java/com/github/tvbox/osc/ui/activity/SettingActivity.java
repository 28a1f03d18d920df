/*
 * Shows a settings screen made of a vertical list of page names beside a ViewPager of fragments,
 * with one name and one fragment added here. init stores the current api_url, home_rec and
 * live_api_url values from Hawk, and onBackPressed compares them with the stored values to decide
 * how to return to HomeActivity. Key events drive a delayed page switch: every key-down cancels
 * the pending PendingPageTask and every key-up schedules it 200 ms later, so it runs only after
 * keys go quiet.
 */
package com.github.tvbox.osc.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.base.AppUtils;
import androidx.base.SettingPageClickListener;
import androidx.base.SettingPageSelectListener;
import androidx.base.SettingPageAdapter;
import androidx.base.TextListAdapter;
import androidx.base.OtherSettingsFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.jun.R;
import com.orhanobut.hawk.Hawk;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;

public class SettingActivity extends BaseActivity {
    public TvRecyclerView gridView;
    public TextListAdapter adapter;
    public ViewPager viewPager;
    /**
     * Index i of this list is the page the ViewPager shows for item i of the name list, so both
     * lists must stay the same length and order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public String apiUrl;
    public String liveApiUrl;
    public int homeRec;
    /**
     * PendingPageTask does nothing unless this flag is true, and it clears the flag each time it
     * runs.
     */
    public boolean pageChangePending = false;
    private static final int INITIAL_PAGE = 0;
    public int currentPage = INITIAL_PAGE;
    public int pendingPage = INITIAL_PAGE;
    public Handler handler = new Handler();
    public PendingPageTask pageSwitchTask = new PendingPageTask();
    /**
     * Applies pendingPage only when it differs from currentPage; for example, pending 0 with
     * current 0 just clears the flag and leaves the pager alone.
     */
    private class PendingPageTask implements Runnable {
        @Override
        public void run() {
            if (!pageChangePending) return;
            pageChangePending = false;
            if (pendingPage != currentPage) {
                currentPage = pendingPage;
                // Passing false makes the pager jump to the page without a scroll animation.
                viewPager.setCurrentItem(currentPage, false);
            }
        }
    }
    public ClearKeyBufferTask clearKeyTask = new ClearKeyBufferTask();
    private class ClearKeyBufferTask implements Runnable {
        @Override
        public void run() {
            keyBuffer = "";
        }
    }
    /**
     * Gains one "0" per KEYCODE_0 press and is emptied by clearKeyTask 200 ms after the last such
     * press.
     */
    public String keyBuffer = "";

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public final void init() {
        gridView = findViewById(R.id.mGridView);
        viewPager = findViewById(R.id.mViewPager);
        adapter = new TextListAdapter(7);
        gridView.setAdapter(adapter);
        gridView.setLayoutManager(new V7LinearLayoutManager(this.mContext, V7LinearLayoutManager.VERTICAL));
        adapter.setOnItemChildClickListener(new SettingPageClickListener(this));
        gridView.setOnItemListener(new SettingPageSelectListener(this));

        // These values are kept so onBackPressed can tell whether the setting pages changed them.
        apiUrl = Hawk.get("api_url", "");

        homeRec = Hawk.get("home_rec", 0);
        liveApiUrl = Hawk.get("live_api_url", "");

        ArrayList<String> names = new ArrayList<>();
        names.add("设置其他");

        adapter.setItems(names);

        fragments.add(new OtherSettingsFragment());

        SettingPageAdapter pageAdapter = new SettingPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        // INITIAL_PAGE is also the starting value of currentPage and pendingPage, so an early
        // page-switch task finds no difference.
        viewPager.setCurrentItem(INITIAL_PAGE);

    }

    @Override
    public final void onBackPressed() {
        //API地址变化
        if (!apiUrl.equals(Hawk.get("api_url", ""))) {
            // Finishes only the first HomeActivity found in AppUtils.activities, then stops
            // looking.
            Iterator<Activity> it = AppUtils.activities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if(activity.getClass().equals(HomeActivity.class)){
                    if(!activity.isFinishing()){
                        activity.finish();
                    }
                    break;
                }
            }
            // Starts a new HomeActivity and finishes this one, returning before
            // super.onBackPressed.
            jumpActivity(HomeActivity.class);
            finish();
            return;
        }
        //首页推荐设置变化
        if(homeRec != Hawk.get("home_rec", 0)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("useCache", true);
            jumpActivity(HomeActivity.class, bundle);
        }
        //直播地址变化
        else if(!liveApiUrl.equals(Hawk.get("live_api_url", ""))) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("useCache", true);
            jumpActivity(HomeActivity.class, bundle);
        }
        // Runs for every path except the API-URL change, which has already returned.
        super.onBackPressed();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (!initialized) {
            // Returning true swallows every key until the base activity is initialized.
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Held or repeated keys keep cancelling the switch, so it runs only 200 ms after the
            // final key-up.
            handler.removeCallbacks(pageSwitchTask);
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_0) {
                handler.removeCallbacks(clearKeyTask);
                keyBuffer += "0";
                handler.postDelayed(clearKeyTask, 200L);
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            handler.postDelayed(pageSwitchTask, 200L);
        }
        return super.dispatchKeyEvent(event);
    }
}
