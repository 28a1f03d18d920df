// Stand-in for the TvRecyclerView library's V7LinearLayoutManager (com.owen.tvrecyclerview, not on Maven Central):
// a plain LinearLayoutManager.
package com.owen.tvrecyclerview.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class V7LinearLayoutManager extends LinearLayoutManager {
    public V7LinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }
}
