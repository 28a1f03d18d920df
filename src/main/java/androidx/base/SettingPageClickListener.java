package androidx.base;

import android.view.View;

import com.github.tvbox.osc.ui.activity.SettingActivity;

public final class SettingPageClickListener implements q3.a {
    public final SettingActivity settingActivity;

    public SettingPageClickListener(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void a(q3 adapter, View view, int position) {
        settingActivity.pageChangePending = false;
        settingActivity.pendingPage = position;
        if (position != settingActivity.currentPage) {
            settingActivity.currentPage = position;
            settingActivity.viewPager.setCurrentItem(position, false);
        }
    }
}
