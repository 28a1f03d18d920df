package androidx.base;

import android.view.View;

import com.github.tvbox.osc.ui.activity.SettingActivity;

public final class je0 implements q3.a {
    public final SettingActivity a;

    public je0(SettingActivity activity) {
        a = activity;
    }

    @Override
    public void a(q3 adapter, View view, int position) {
        a.pageChangePending = false;
        a.pendingPage = position;
        if (position != a.currentPage) {
            a.currentPage = position;
            a.viewPager.setCurrentItem(position, false);
        }
    }
}
