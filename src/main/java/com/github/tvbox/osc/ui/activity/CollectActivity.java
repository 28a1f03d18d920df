/*
 * Reuses the history screen's list, click and long-press handling for collected videos by
 * overriding the two hooks it calls: records() supplies the list and remove() drops one entry.
 */
package com.github.tvbox.osc.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.base.VodRecords;

import com.github.tvbox.osc.jun.R;

import java.util.List;

/** The videos collected, newest first: the history screen over the collection, without Clear. */
public class CollectActivity extends HistoryActivity {
    @Override
    protected void init() {
        // super.init() runs first because it creates emptyView and makes tvClear visible; the
        // title, empty text and the hidden Clear button are applied over that.
        super.init();
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.collect_title);
        emptyView.setText(R.string.collect_empty);
        findViewById(R.id.tvClear).setVisibility(View.GONE);
    }

    @Override
    protected List<VodRecords.Item> records() {
        return VodRecords.collects();
    }

    @Override
    protected void remove(VodRecords.Item item) {
        // Removing from the collection sets the collected flag to false, passing along the item's
        // own name and picture; there is no separate delete call.
        VodRecords.setCollected(item.sourceKey, item.id, item.name, item.pic, false);
    }
}
