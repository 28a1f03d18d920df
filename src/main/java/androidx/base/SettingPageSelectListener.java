/*
 * Reacts to focus moving onto a settings menu entry by recording only the pending page; the
 * ViewPager itself does not change here.
 */
package androidx.base;

import android.view.View;

import com.github.tvbox.osc.ui.activity.SettingActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class SettingPageSelectListener implements TvRecyclerView.OnItemListener {
    public final SettingActivity settingActivity;

    public SettingPageSelectListener(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        settingActivity.pendingPage = position;
        // The activity acts on this flag elsewhere, and SettingPageClickListener clears it when an
        // entry is clicked.
        settingActivity.pageChangePending = true;
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
    }
}
