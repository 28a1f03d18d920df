/*
 * Each search makes a fresh token and starts one thread per searchable site calling
 * viewModel.search. Hits arrive as RefreshEvents on the EventBus, delivered on the main thread,
 * and are appended only when they carry the current token. The adapter is built over the results
 * list itself, so each change to the list is followed by notifyDataSetChanged. The activity
 * registers in init and unregisters in onDestroy.
 */
package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.base.SimpleMatchSession;
import androidx.base.SiteSearchResult;
import androidx.base.VodList;
import androidx.base.SourceViewModel;
import androidx.base.RefreshEvent;
import androidx.base.LineConfig;
import androidx.lifecycle.ViewModelProvider;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.jun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Searches every searchable site of the line for a keyword and lists the hits as they come. */
public class SearchActivity extends BaseActivity {
    public SourceViewModel viewModel;
    public EditText keywordView;
    /**
     * The adapter wraps this list directly, and rows display each Candidate's toString().
     */
    public final List<SimpleMatchSession.Candidate> results = new ArrayList<>();
    public ArrayAdapter<SimpleMatchSession.Candidate> adapter;
    /**
     * Empty until the first search, so no event matches before then.
     */
    public String token = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        viewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        keywordView = findViewById(R.id.etSearch);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, results);
        ListView list = findViewById(R.id.mGridView);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            SimpleMatchSession.Candidate row = results.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", row.vod.id);
            bundle.putString("sourceKey", row.sourceKey);
            bundle.putString("title", row.vod.name);
            bundle.putString("picture", row.vod.pic);
            jumpActivity(DetailActivity.class, bundle);
        });
        findViewById(R.id.tvSearch).setOnClickListener(v -> search());
        EventBus.getDefault().register(this);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            keywordView.setText(title);
            // A title extra fills the box and searches at once.
            search();
        }
    }

    public void search() {
        String keyword = keywordView.getText().toString().trim();
        // A blank keyword does nothing and leaves the earlier results in place.
        if (keyword.isEmpty()) return;
        // A new token makes replies from searches still running for an earlier keyword be ignored
        // in onRefreshEvent.
        token = "search:" + UUID.randomUUID();
        results.clear();
        adapter.notifyDataSetChanged();
        // Copied to a local so every thread started by this call carries this search's token.
        String searchToken = token;
        for (LineConfig.Site site : LineConfig.getInstance().sites()) {
            if (site.searchable) new Thread(() -> viewModel.search(site.key, keyword, searchToken), "search").start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.type != 6 || !(event.data instanceof SiteSearchResult)) return;
        SiteSearchResult result = (SiteSearchResult) event.data;
        // Stale results and replies with a null movie are dropped; hits append in arrival order,
        // so sites appear in the order they answer.
        if (!token.equals(result.searchToken) || result.movie == null) return;
        for (VodList.Vod vod : result.movie.videoList) results.add(new SimpleMatchSession.Candidate(result.sourceKey, vod));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
