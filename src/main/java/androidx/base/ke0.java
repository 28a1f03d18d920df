package androidx.base;

import android.view.View;

import com.github.tvbox.osc.ui.activity.SettingActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class ke0 implements TvRecyclerView.OnItemListener {
    public final SettingActivity a;

    public ke0(SettingActivity activity) {
        a = activity;
    }

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        a.pendingPage = position;
        a.pageChangePending = true;
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
    }
}
