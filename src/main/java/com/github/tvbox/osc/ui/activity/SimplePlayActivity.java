/*
 * Finds a playable source for one title by searching candidate sources one at a time. initSession
 * reads the intent, either resumes the SimpleMatchSession state or starts a new session, registers
 * on EventBus, and calls startSearch. Each startSearch takes the next key, creates a SearchSession
 * with a fresh token, posts a 12 s timeout that moves on to the next key, and runs the search on a
 * background thread. Results come back as RefreshEvent type 6, and handleSearchResult keeps only
 * those that match the current session's key and token. It then opens DetailActivity directly,
 * shows a picker dialog, or tries the next source. The finished flag and a cleared currentSession
 * stop late results, timeouts and retries from acting.
 */
package com.github.tvbox.osc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.base.SimpleMatchDialog;
import androidx.base.SimpleMatchSession;
import androidx.base.SiteSearchResult;
import androidx.base.TitleMatcher;
import androidx.base.VodList;
import androidx.base.MatchCancelListener;
import androidx.base.PlaybackUtils;
import androidx.base.SourceViewModel;
import androidx.base.ResultPickCallback;
import androidx.base.RefreshEvent;
import androidx.base.LineConfig;
import androidx.base.ActivityTask;
import androidx.base.ItemClickListener;
import androidx.lifecycle.ViewModelProvider;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.jun.R;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimplePlayActivity extends BaseActivity {

    public SourceViewModel viewModel;

    public String title;
    public String picture;
    public int year;
    public String type = "";
    public String sourceKey;
    public String id;
    /**
     * Only jumpToResult reads this, to decide whether the detail screen it opens stays in simple
     * mode.
     */
    public boolean keepSimpleMode = false;

    public TextView progressText;
    public TextView tipText;

    public final Handler handler = new Handler();
    public SimpleMatchDialog matchDialog;
    /**
     * Once true, startSearch, the timeout task, handleSearchResult and openDetail all do nothing.
     */
    public boolean finished = false;

    public String currentKey = null;
    /**
     * handleSearchResult compares this session's token with incoming results, and RetrySearchTask
     * compares it by identity. When it is null, no result is accepted.
     */
    public SearchSession currentSession;

    public final SearchTimeoutTask searchTimeoutTask = new SearchTimeoutTask();

    /**
     * Fires when no accepted result arrives within 12 s. startSearch then replaces currentSession,
     * so a late result from the abandoned source fails the key or token check.
     */
    private class SearchTimeoutTask implements Runnable {
        @Override
        public void run() {
            if (finished) return;
            startSearch();
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_simple_play;
    }

    @Override
    public final void init() {
        // The error is printed and then rethrown, so a failure in initSession still propagates out
        // of init.
        try {
            initSession();
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        }
    }

    public final void initSession() {
        viewModel = new ViewModelProvider(this).get(SourceViewModel.class);

        progressText = findViewById(R.id.tvProgress);
        tipText = findViewById(R.id.tvTip);

        Intent intent = getIntent();
        // With no intent, sourceKey and id are still null, so jumpToResult falls through to the
        // search-screen branch.
        if (intent == null) {
            jumpToResult();
            return;
        }

        title = intent.getStringExtra("title");
        picture = intent.getStringExtra("picture");
        year = intent.getIntExtra("simple_query_year", 0);
        type = intent.getStringExtra("simple_query_type");
        // A null type becomes "", so the matcher, the session and the detail extras never receive
        // null.
        if (type == null) type = "";
        sourceKey = intent.getStringExtra("fb_source_key");
        id = intent.getStringExtra("fb_id");
        keepSimpleMode = intent.getBooleanExtra("keep_simple_mode_on_fallback", false);
        boolean resume = intent.getBooleanExtra("resume_session", false);

        if (TextUtils.isEmpty(title)) {
            jumpToResult();
            return;
        }

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(new StringBuilder("\u300a").append(title).append("\u300b \u5339\u914d\u6700\u4f18\u64ad\u653e\u6e90").toString());

        // Resuming reuses the stored year and type, read under the SimpleMatchSession class lock. A
        // false SimpleMatchSession.hasNextKey() ends with the "all sources tried" toast.
        if (resume) {
            synchronized (SimpleMatchSession.class) {
                year = SimpleMatchSession.queryYear;
            }
            synchronized (SimpleMatchSession.class) {
                type = SimpleMatchSession.queryType;
            }
            if (!SimpleMatchSession.hasNextKey()) {
                Toast.makeText(this, "所有源都已尝试过，未能成功播放", Toast.LENGTH_SHORT).show();
                showNoMatch();
                return;
            }
        } else {
            // A fresh run calls SimpleMatchSession.reset() before building the candidate keys and
            // stores them with SimpleMatchSession.start. An empty list ends immediately.
            SimpleMatchSession.reset();
            List<String> sourceKeys = SimpleMatchSession.candidateKeys(title, year, type, SimpleMatchSession.searchableKeys());
            if (sourceKeys.isEmpty()) {
                showNoMatch();
                return;
            }
            SimpleMatchSession.start(title, picture, year, type, sourceKeys);
        }

        // Registration happens only after a session exists. The early-return paths never register,
        // and onDestroy's unregister is wrapped in a try for that case.
        EventBus.getDefault().register(this);
        startSearch();
    }

    /**
     * Each call takes the next key from SimpleMatchSession.nextKey(). An empty key ends the search
     * with showNoMatch.
     */
    public final synchronized void startSearch() {
        if (finished) return;

        // The remaining count shown below is the size of pendingKeys, read after this key has been
        // taken.
        String key = SimpleMatchSession.nextKey();
        if (TextUtils.isEmpty(key)) {
            showNoMatch();
            return;
        }

        currentKey = key;
        final SearchSession session = new SearchSession(key);
        currentSession = session;

        String sourceName = "";
        try {
            // Any exception while looking up the site leaves sourceName empty, and the raw key is
            // shown in its place.
            if (LineConfig.getInstance().getSite(key) != null) {
                sourceName = LineConfig.getInstance().getSite(key).getName();
            } else {
                sourceName = "";
            }
        } catch (Throwable e) {}
        int remainingCount;
        synchronized (SimpleMatchSession.class) {
            remainingCount = SimpleMatchSession.pendingKeys.size();
        }
        progressText.setText(new StringBuilder().append("正在从 [").append(TextUtils.isEmpty(sourceName) ? key : sourceName).append("] 搜索… 剩余备选源: ").append(remainingCount).toString());
        tipText.setText("如该源无法播放，将自动切换下一个源");

        // Removing the timeout before posting it keeps at most one timeout pending for the current
        // attempt.
        handler.removeCallbacks(searchTimeoutTask);
        handler.postDelayed(searchTimeoutTask, 12000);

        // The search result does not come back through this thread. It arrives as an EventBus
        // RefreshEvent handled by onRefreshEvent.
        new Thread(new SearchTask(this, key, title, session), "simple-play-search").start();
    }

    /**
     * The token is "simple-play:" plus a random UUID, so each attempt gets a distinct token even
     * if the same key is searched twice.
     */
    public static final class SearchSession {
        public final String key;
        public final String token;

        public SearchSession(String key) {
            this.key = key;
            this.token = new StringBuilder().append("simple-play:").append(UUID.randomUUID()).toString();
        }
    }

    private final class SearchTask implements Runnable {
        private final SimplePlayActivity activity;
        private final String key;
        private final String query;
        private final SearchSession session;

        SearchTask(SimplePlayActivity activity, String key, String query, SearchSession session) {
            this.activity = activity;
            this.key = key;
            this.query = query;
            this.session = session;
        }

        @Override
        public void run() {
            try {
                activity.viewModel.search(key, query, session.token);
            } catch (Throwable e) {
                e.printStackTrace();
                // A search that throws moves to the next key on the UI thread, without waiting for
                // the 12 s timeout.
                runOnUiThread(new RetrySearchTask(this));
            }
        }

        private final class RetrySearchTask implements Runnable {
            private final SearchTask searchTask;

            RetrySearchTask(SearchTask searchTask) {
                this.searchTask = searchTask;
            }

            @Override
            public void run() {
                SimplePlayActivity activity = searchTask.activity;
                if (activity.finished) return;
                // If the timeout has already started a newer session, this retry is stale and is
                // skipped, so the search never advances twice for one failure.
                if (activity.currentSession != searchTask.session) return;
                activity.startSearch();
            }
        }
    }

    /**
     * Clears currentSession so late results are ignored, but it leaves finished false, which keeps
     * the retry button's action usable.
     */
    public final void showNoMatch() {
        currentSession = null;
        handler.removeCallbacks(searchTimeoutTask);
        findViewById(R.id.simpleMatchSpinner).setVisibility(View.GONE);
        tipText.setText(R.string.simple_no_match);
        progressText.setText("");
        Button retry = findViewById(R.id.simpleMatchRetry);
        retry.setVisibility(View.VISIBLE);
        retry.setOnClickListener(new ItemClickListener(this, retry, 4));
        retry.requestFocus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // A payload that is not a SiteSearchResult, or an exception, becomes null, which
        // handleSearchResult ignores.
        if (event.type == 6) {
            try {
                SiteSearchResult searchData = event.data instanceof SiteSearchResult ? (SiteSearchResult) event.data : null;
                handleSearchResult(searchData);
            } catch (Exception e) {
                handleSearchResult(null);
            }
        }
    }

    /**
     * Synchronized with startSearch, so a result and a timeout-driven switch cannot change
     * currentSession at the same time.
     */
    public final synchronized void handleSearchResult(SiteSearchResult searchResult) {
        if (finished) return;
        SearchSession session = currentSession;
        if (searchResult == null || session == null) return;
        String key = session.key;
        String token = searchResult.searchToken;
        // For example, if the timeout moved from key "a" to key "b", a late result for "a" fails
        // the key check. A result from an earlier attempt on the same key fails the token check.
        if (key == null || !key.equals(searchResult.sourceKey) || !session.token.equals(token)) return;

        // The timeout is cancelled only after a result has passed the session check.
        handler.removeCallbacks(searchTimeoutTask);

        VodList.Vod cachedChoice = null;
        List<VodList.Vod> vodInfoList = searchResult.movie != null ? searchResult.movie.videoList : null;
        ArrayList<VodList.Vod> videos = new ArrayList<>();
        ArrayList<VodList.Vod> exactMatches = new ArrayList<>();
        if (vodInfoList != null) {
            for (VodList.Vod vod : vodInfoList) {
                // Entries are skipped when they have no id, when TitleMatcher.tier gives tier 3, or
                // when their id is already kept. Tier 1 entries count as exact matches. If
                // SimpleMatchSession.isRememberedChoice flags several entries, the last one becomes
                // cachedChoice.
                if (vod == null || TextUtils.isEmpty(vod.id)) continue;
                int tier = TitleMatcher.tier(title, year, type, vod.name, vod.year, vod.type);
                if (tier == 3) continue;
                boolean duplicate = false;
                for (VodList.Vod seen : videos) {
                    // The duplicate check is a linear scan by id, so the first occurrence of an id
                    // wins and later copies are dropped.
                    if (seen.id.equals(vod.id)) {
                        duplicate = true;
                        break;
                    }
                }
                if (duplicate) continue;
                videos.add(vod);
                if (tier == 1) exactMatches.add(vod);
                if (SimpleMatchSession.isRememberedChoice(title, year, type, searchResult.sourceKey, vod)) {
                    cachedChoice = vod;
                }
            }
        }
        // With nothing usable, the next source is tried, and startSearch posts a fresh timeout for
        // it.
        if (videos.isEmpty()) {
            startSearch();
            return;
        }
        // Exact matches come first, followed by the remaining kept entries in their original
        // order. For example, kept [A tier 2, B tier 1, C tier 2] becomes [B, A, C].
        ArrayList<VodList.Vod> displayVideos = new ArrayList<>(exactMatches);
        for (VodList.Vod v : videos) {
            if (!displayVideos.contains(v)) displayVideos.add(v);
        }
        SimpleMatchSession.putCandidates(title, year, type, searchResult.sourceKey, displayVideos);
        VodList.Vod autoSelect = cachedChoice;
        // A remembered choice takes priority. Otherwise a hint exists only when there is exactly
        // one exact match, so two exact matches give no hint.
        if (autoSelect == null && exactMatches.size() == 1) {
            autoSelect = exactMatches.get(0);
        }
        // A non-null pick opens the detail screen at once with cacheChoice false, so this
        // automatic pick is not stored as a remembered choice.
        VodList.Vod bestVod = PlaybackUtils.pickBest(displayVideos, autoSelect);
        if (bestVod != null) {
            openDetail(searchResult.sourceKey, bestVod.id, bestVod.name, bestVod.pic, bestVod.year, bestVod.type, false);
            return;
        }
        // When PlaybackUtils.pickBest returns null, a picker dialog is shown. The next-source action
        // is passed only while SimpleMatchSession.hasNextKey() is true.
        currentSession = null;
        findViewById(R.id.simpleMatchSpinner).setVisibility(View.GONE);
        List<SimpleMatchSession.Candidate> candidates;
        synchronized (SimpleMatchSession.class) {
            // The candidates are looked up with the session's stored query year and type, read
            // under the class lock, rather than with this activity's fields.
            candidates = SimpleMatchSession.candidates(title, SimpleMatchSession.queryYear, SimpleMatchSession.queryType, searchResult.sourceKey);
        }
        ResultPickCallback onPick = new ResultPickCallback(this, 5);
        ActivityTask nextSource;
        if (SimpleMatchSession.hasNextKey()) {
            nextSource = new ActivityTask(this, 18);
        } else {
            nextSource = null;
        }
        matchDialog = new SimpleMatchDialog(this, candidates, onPick, nextSource);
        matchDialog.setOnCancelListener(new MatchCancelListener(this, 1));
        matchDialog.show();
    }

    public final void openDetail(String sourceKey, String videoId, String matchedTitle, String matchedPicture, int matchedYear, String matchedType, boolean cacheChoice) {
        // Setting finished before doing anything else means a second call returns at once, so only
        // one DetailActivity is started.
        if (finished || isFinishing()) return;
        finished = true;
        currentSession = null;
        if (cacheChoice) {
            SimpleMatchSession.rememberChoice(
                title,
                year,
                type,
                sourceKey,
                videoId,
                matchedTitle,
                matchedYear,
                matchedType
            );
        }
        Intent detailIntent = new Intent(this, DetailActivity.class);
        detailIntent.putExtra("id", videoId);
        detailIntent.putExtra("sourceKey", sourceKey);
        // Empty matched values fall back to the queried title and picture. The simple_query extras
        // always carry the original query.
        detailIntent.putExtra("title", TextUtils.isEmpty(matchedTitle) ? title : matchedTitle);
        detailIntent.putExtra("picture", TextUtils.isEmpty(matchedPicture) ? picture : matchedPicture);
        detailIntent.putExtra("simpleMode", true);
        detailIntent.putExtra("simple_query_title", title);
        detailIntent.putExtra("simple_query_year", year);
        detailIntent.putExtra("simple_query_type", type);
        startActivity(detailIntent);
        finish();
    }

    public final void jumpToResult() {
        finished = true;
        currentSession = null;
        handler.removeCallbacks(searchTimeoutTask);
        Intent intent;
        // The detail screen opens directly only when both sourceKey and id are present and id does
        // not start with "msearch:". Otherwise the search screen is opened, chosen by
        // fast_search_mode, which defaults to true.
        if (!TextUtils.isEmpty(sourceKey) && !TextUtils.isEmpty(id) && !id.startsWith("msearch:")) {
            intent = new Intent(this, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("sourceKey", sourceKey);
            bundle.putString("title", title);
            bundle.putString("picture", picture);
            if (keepSimpleMode) {
                bundle.putBoolean("simpleMode", true);
                bundle.putString("simple_query_title", title);
                bundle.putInt("simple_query_year", year);
                bundle.putString("simple_query_type", type);
            }
            intent.putExtras(bundle);
        } else {
            intent = new Intent(this, Hawk.get("fast_search_mode", true) ? FastSearchActivity.class : SearchActivity.class);
            intent.putExtra("title", title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public final void onDestroy() {
        // If the base activity never finished initializing, the session cleanup is skipped.
        if (!initialized) {
            super.onDestroy();
            return;
        }
        finished = true;
        currentSession = null;
        // Removes every callback and message on this handler, including the timeout, before the
        // dialog is dismissed and the EventBus subscriber is removed.
        handler.removeCallbacksAndMessages(null);
        if (matchDialog != null && matchDialog.isShowing()) matchDialog.dismiss();
        try { EventBus.getDefault().unregister(this); } catch (Throwable ignored) {}
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, all pending timeouts and retries are dropped and SimpleMatchSession.reset() is
        // called before leaving, so nothing starts after exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && !finished) {
            // 用户主动退出：清空仍在等待的搜索相关任务并重置匹配会话
            handler.removeCallbacksAndMessages(null);
            SimpleMatchSession.reset();
            finished = true;
            currentSession = null;
        }
        // The back key is still passed to the base class after the session is reset.
        return super.onKeyDown(keyCode, event);
    }
}
