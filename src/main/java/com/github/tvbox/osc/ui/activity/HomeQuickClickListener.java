package com.github.tvbox.osc.ui.activity;

import android.view.View;

import androidx.base.LineKeys;
import androidx.base.ClickGuard;

import com.github.tvbox.osc.jun.R;

/**
 * One listener serves every quick button by view id. ClickGuard.blockRepeat(v) runs on every
 * click, including ids that match no branch, which otherwise do nothing.
 */
public final class HomeQuickClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public HomeQuickClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickGuard.blockRepeat(v);
        int id = v.getId();
        if (id == R.id.quickSearch) {
            activity.jumpActivity(SearchActivity.class);
        } else if (id == R.id.quickSetting) {
            activity.jumpActivity(SettingActivity.class);
        } else if (id == R.id.quickLive) {
            activity.jumpActivity(LivePlayActivity.class);
        } else if (id == R.id.quickCollect) {
            activity.jumpActivity(CollectActivity.class);
        } else if (id == R.id.quickHistory) {
            activity.jumpActivity(HistoryActivity.class);
        } else if (id == R.id.quickHuiying) {
            // The four line shortcuts all go through HomeActivity.tryOpenLine, each with its own
            // LineKeys constant and string resource.
            HomeActivity.tryOpenLine(activity, LineKeys.MAIN, R.string.home_main_line);
        } else if (id == R.id.quickMandarinDubbed) {
            HomeActivity.tryOpenLine(activity, LineKeys.MANDARIN, R.string.home_mandarin_dubbed_line);
        } else if (id == R.id.quickSports) {
            HomeActivity.tryOpenLine(activity, LineKeys.SPORTS, R.string.home_sports_line);
        } else if (id == R.id.quickShortDrama) {
            HomeActivity.tryOpenLine(activity, LineKeys.SHORT_DRAMA, R.string.home_short_drama_line);
        } else if (id == R.id.quickLine) {
            activity.chooseLine();
        } else if (id == R.id.quickSource) {
            activity.showSourcePicker();
        }
    }
}
