/*
 * When an entry in the settings menu list is clicked, the ViewPager switches at once, without
 * animation, to that page.
 */
package androidx.base;

import android.view.View;

import com.github.tvbox.osc.ui.activity.SettingActivity;

public final class SettingPageClickListener implements TextListAdapter.OnItemChildClickListener {
    public final SettingActivity settingActivity;

    public SettingPageClickListener(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void onItemChildClick(TextListAdapter adapter, View view, int position) {
        // Clearing the flag marks the change as handled here, so it is not left waiting from an
        // earlier focus selection.
        settingActivity.pageChangePending = false;
        settingActivity.pendingPage = position;
        // If the page is already shown, setCurrentItem is skipped.
        if (position != settingActivity.currentPage) {
            settingActivity.currentPage = position;
            settingActivity.viewPager.setCurrentItem(position, false);
        }
    }
}
