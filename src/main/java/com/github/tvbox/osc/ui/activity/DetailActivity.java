/*
 * Reads the video key, id and simple-mode query from the intent, then fetches the detail on a
 * background thread and fills the screen in loaded() on the UI thread. showSource stores the
 * chosen source index in `source`, and play() reads it, so an episode click always plays from the
 * source whose episodes are listed. The activity is the player fragment's listener. A play error
 * in simple mode hands the saved query back to SimplePlayActivity while the match session has
 * another key; otherwise it shows a message.
 */
package com.github.tvbox.osc.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.base.VodRecords;
import androidx.base.PlayerFragment;
import androidx.base.SimpleMatchSession;
import androidx.base.VodList;
import androidx.base.SourceViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.jun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A video's detail: picture, name, description, play sources and episodes; an episode plays in the
 * player on the screen. In simple mode the first episode plays at once, and a failed play hands
 * the title back to SimplePlayActivity while the match session has sources left.
 */
public class DetailActivity extends BaseActivity implements PlayerFragment.Listener {
    public SourceViewModel viewModel;
    public PlayerFragment playerFragment;
    public String id;
    public String sourceKey;
    public String title;
    public String picture;
    public boolean simpleMode;
    /**
     * The simple-mode query is kept only to pass back on a failed play; queryYear is 0 when the
     * extra is absent.
     */
    public String queryTitle;
    public int queryYear;
    public String queryType;
    /**
     * Null until loaded() gets a detail with at least one video, so source and episode clicks
     * depend on a successful load.
     */
    public VodList.Vod vod;
    /**
     * Index into both vod.playFrom and vod.playUrls for the source whose episodes are listed.
     */
    public int source;
    public TextView collectView;
    public ListView sourceList;
    public ListView episodeList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        sourceKey = intent.getStringExtra("sourceKey");
        title = intent.getStringExtra("title");
        picture = intent.getStringExtra("picture");
        simpleMode = intent.getBooleanExtra("simpleMode", false);
        queryTitle = intent.getStringExtra("simple_query_title");
        queryYear = intent.getIntExtra("simple_query_year", 0);
        queryType = intent.getStringExtra("simple_query_type");
        viewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        playerFragment = new PlayerFragment();
        // The listener is set before the fragment is added, so its callbacks reach this activity.
        playerFragment.listener = this;
        // Committing now makes the fragment attached before the detail thread can call play().
        getSupportFragmentManager().beginTransaction().add(R.id.previewPlayer, playerFragment).commitNowAllowingStateLoss();
        ((TextView) findViewById(R.id.tvName)).setText(title);
        collectView = findViewById(R.id.tvCollect);
        // The label shows the action a click will take: uncollect when already collected.
        collectView.setText(VodRecords.isCollected(sourceKey, id) ? R.string.detail_uncollect : R.string.detail_collect);
        collectView.setOnClickListener(v -> {
            // Each click re-reads the stored state instead of keeping a local flag, so the label
            // follows VodRecords.
            boolean on = !VodRecords.isCollected(sourceKey, id);
            VodRecords.setCollected(sourceKey, id, title, picture, on);
            collectView.setText(on ? R.string.detail_uncollect : R.string.detail_collect);
        });
        sourceList = findViewById(R.id.mGridViewFlag);
        episodeList = findViewById(R.id.mGridView);
        sourceList.setOnItemClickListener((parent, view, position, rowId) -> showSource(position));
        episodeList.setOnItemClickListener((parent, view, position, rowId) -> play(position));
        // viewModel.detail returns its result directly, so it runs off the main thread and hands
        // the result back with runOnUiThread.
        new Thread(() -> {
            VodList detail = viewModel.detail(sourceKey, id);
            runOnUiThread(() -> loaded(detail));
        }, "detail").start();
    }

    public void loaded(VodList detail) {
        // The fetch can finish after the screen is closed; returning early avoids touching a
        // finishing activity's views.
        if (isFinishing() || isDestroyed()) return;
        if (detail == null || detail.videoList.isEmpty()) {
            ((TextView) findViewById(R.id.tvDes)).setText(R.string.detail_load_failed);
            return;
        }
        vod = detail.videoList.get(0);
        // The detail's name and picture replace the intent's only when non-empty; for example, an
        // empty vod.pic keeps the picture passed in.
        if (!TextUtils.isEmpty(vod.name)) title = vod.name;
        if (!TextUtils.isEmpty(vod.pic)) picture = vod.pic;
        ((TextView) findViewById(R.id.tvName)).setText(title);
        Glide.with(this).load(picture).into((ImageView) findViewById(R.id.ivThumb));
        ((TextView) findViewById(R.id.tvDes)).setText(vod.content);
        sourceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, vod.playFrom));
        // With no play URLs, the source names still show but no episode list is built.
        if (vod.playUrls.isEmpty()) return;
        showSource(0);
        // Simple mode starts episode 0 of source 0 at once, but only when that source has at least
        // one episode.
        if (simpleMode && !vod.playUrls.get(0).isEmpty()) play(0);
    }

    public void showSource(int index) {
        source = index;
        List<String> names = new ArrayList<>();
        // Each episode entry is {name, url}; the list shows names, so a clicked position indexes
        // the same entry in play().
        for (String[] episode : vod.playUrls.get(index)) names.add(episode[0]);
        episodeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    public void play(int episode) {
        String[] entry = vod.playUrls.get(source).get(episode);
        // Every play, including the automatic one, records the video in history.
        VodRecords.addHistory(sourceKey, id, title, picture);
        // The resume key joins sourceKey, id, source and episode with colons, e.g. "site:42:1:3"
        // for the second source's fourth episode; no extra headers are sent.
        playerFragment.play(title + " " + entry[0], entry[1], new HashMap<>(), sourceKey + ":" + id + ":" + source + ":" + episode);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onError(int what) {
        if (simpleMode && SimpleMatchSession.hasNextKey()) {
            Intent intent = new Intent(this, SimplePlayActivity.class);
            // The query title, rather than the detail's title, is sent back with year and type;
            // finish() takes this failed screen off the back stack.
            intent.putExtra("resume_session", true);
            intent.putExtra("title", queryTitle);
            intent.putExtra("picture", picture);
            intent.putExtra("simple_query_year", queryYear);
            intent.putExtra("simple_query_type", queryType);
            startActivity(intent);
            finish();
            return;
        }
        playerFragment.showMessage(getString(R.string.detail_play_failed), false, false);
    }

    @Override
    public void onCompletion() {
    }
}
