/*
 * refresh() rebuilds the name list from records() on every onResume and after a Clear or a
 * removal. items always holds the list the adapter was built from, so a clicked position maps
 * straight to its record. Subclasses change the data shown by overriding records() and remove(),
 * as CollectActivity does.
 */
package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.base.VodRecords;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.jun.R;

import java.util.ArrayList;
import java.util.List;

/** The videos played, newest first: a click reopens the detail, a long press removes one. */
public class HistoryActivity extends BaseActivity {
    public ListView listView;
    public TextView emptyView;
    /**
     * Starts empty and is replaced, not edited, by each refresh().
     */
    public List<VodRecords.Item> items = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vod_records;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.history_title);
        emptyView = findViewById(R.id.tvEmpty);
        emptyView.setText(R.string.history_empty);
        listView = findViewById(R.id.mGridView);
        View clear = findViewById(R.id.tvClear);
        // Visibility is set explicitly here because a subclass hides the button after calling
        // super.init().
        clear.setVisibility(View.VISIBLE);
        clear.setOnClickListener(v -> {
            VodRecords.clearHistory();
            refresh();
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            VodRecords.Item item = items.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", item.id);
            bundle.putString("sourceKey", item.sourceKey);
            bundle.putString("title", item.name);
            bundle.putString("picture", item.pic);
            // The bundle carries the four extras DetailActivity.init reads.
            jumpActivity(DetailActivity.class, bundle);
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            remove(items.get(position));
            Toast.makeText(mContext, R.string.record_removed, Toast.LENGTH_SHORT).show();
            refresh();
            // Returning true consumes the long press, so it does not also open the detail.
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up plays or collection changes made in DetailActivity.
        refresh();
    }

    protected List<VodRecords.Item> records() {
        return VodRecords.history();
    }

    protected void remove(VodRecords.Item item) {
        VodRecords.removeHistory(item.sourceKey, item.id);
    }

    public void refresh() {
        items = records();
        List<String> names = new ArrayList<>();
        for (VodRecords.Item item : items) names.add(item.name);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The empty text shows only when records() returned no items.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
