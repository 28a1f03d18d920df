/*
 * Runs a keyword search across drive entries in rounds and shows the results in a three-column
 * grid. restartSearch resets state through clearResults and calls startSearchRound. That method
 * queues entry keys, submits loader tasks counted in pendingCount, and calls launchQueuedSearches
 * to send provider searches within the concurrency and per-round limits. Loader tasks and page
 * callbacks are created with the current round id, and isCurrentRound rejects any id that no
 * longer matches roundId, which clearResults, startSearchRound and finishRound all bump.
 * updateSearchState turns the round state into status text, button dimming and focus after each
 * launch pass and round end.
 */
package com.github.tvbox.osc.drive.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.base.SearchClickListener;
import androidx.base.DriveClient;
import androidx.base.ContinueRetryClickListener;
import androidx.base.SearchGatewayLoadTask;
import androidx.base.SearchRoundState;
import androidx.base.PublicDrivePool;
import androidx.base.SearchEditorActionListener;
import androidx.base.SearchAccountsLoadTask;
import androidx.base.DriveItem;
import androidx.base.MountDrivePool;
import androidx.base.SearchPageCallback;
import androidx.base.DriveFutureTask;
import androidx.base.ResultPickCallback;
import androidx.base.DriveHomeEntry;
import androidx.base.DefaultDriveProvider;
import androidx.base.ActivityTask;
import androidx.base.ItemClickListener;
import androidx.base.DriveProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.jun.R;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Searches all registered drive entries for a keyword and shows the matches
 * in a grid. Entries are searched in rounds under a global concurrency limit.
 */
public final class DriveSearchActivity extends BaseActivity {

    public static final int NO_ROUND;
    /**
     * Once the adapter holds this many results, no round starts, and launchQueuedSearches stops a
     * running one.
     */
    public static final int MAX_RESULTS = 2400;
    /**
     * At most three entry searches run at once. Further keys wait in queuedKeys.
     */
    private static final int ACTIVE_SEARCH_LIMIT = 3;
    /**
     * Delay for roundTimeout. It is posted when a round starts and removed when the round ends.
     */
    private static final long ROUND_TIMEOUT_MS = 45L * 1000L;
    /** Maximum number of entries dispatched within one round. */
    private static final int MAX_ADDED_ENTRIES = 24;

    static {
        NO_ROUND = 0;
    }

    public EditText searchInput;

    public Button continueButton;
    public Button retryButton;
    public Button stopButton;
    public RecyclerView resultGrid;
    public ResultAdapter resultAdapter;
    public DefaultDriveProvider sharedProvider;
    public boolean secondarySearchDone;
    public boolean panSearchDone;
    /** 文件预筛任务是否已完成。 */
    public boolean fileSearchDone;
    public DriveFutureTask secondarySearchTask;
    public DriveFutureTask panSearchTask;
    public TextView stateText;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService searchExecutor = Executors.newSingleThreadExecutor();
    public Future<?> searchTask;
    /**
     * Loader tasks of the current round still outstanding. A round cannot end while this is above
     * zero.
     */
    public int pendingCount;
    /**
     * Extra count added to the failed entries in updateSearchState. finishRound raises it to at
     * least 1 when it stops work early.
     */
    public int incompleteCount;
    /**
     * Callbacks holding an older value than this are ignored by isCurrentRound.
     */
    public int roundId;
    public boolean destroyed;
    /**
     * Insertion-ordered map from entry key to its search task. Its keys match those in
     * roundState.entries.
     */
    public final LinkedHashMap<String, SearchTask> resultEntries = new LinkedHashMap<>();
    public SearchRoundState roundState = new SearchRoundState();
    public String keyword = "";
    public final ActivityTask roundTimeout = new ActivityTask(this, 10);

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_drive_search;
    }

    @Override
    public final void init() {
        searchInput = findViewById(R.id.driveSearchAllInput);

        stateText = findViewById(R.id.driveSearchAllState);
        resultGrid = findViewById(R.id.driveSearchAllGrid);
        continueButton = findViewById(R.id.driveSearchContinue);
        retryButton = findViewById(R.id.driveSearchRetry);
        stopButton = findViewById(R.id.driveSearchStop);
        resultAdapter = new ResultAdapter(new ResultPickCallback(this, 1));
        // The grid has three columns. The item animator is removed and focus is preserved after
        // layout, so appended results do not move focus away from the current row.
        resultGrid.setLayoutManager(new GridLayoutManager(this, 3));
        resultGrid.setAdapter(resultAdapter);
        resultGrid.setPreserveFocusAfterLayout(true);
        resultGrid.setItemAnimator(null);
        findViewById(R.id.driveSearchAllButton).setOnClickListener(new SearchClickListener(this, 0));
        continueButton.setOnClickListener(new SearchClickListener(this, 1));
        retryButton.setOnClickListener(new SearchClickListener(this, 2));
        stopButton.setOnClickListener(new SearchClickListener(this, 3));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, 1));
        searchInput.requestFocus();
    }

    public final void addSearchEntry(final DriveHomeEntry entry) {
        // 所有条目共用同一个 DefaultDriveProvider 预筛客户端。
        if (sharedProvider == null) sharedProvider = new DefaultDriveProvider();
        // Entries added here have an empty sectionPath and use mountId as the account id.
        registerSearchEntry(entry.mountId, entry.title, "", sharedProvider);
    }

    /** 为一个 entry 注册预筛状态;已注册过的 key 不会重复加入。 */
    public final void registerSearchEntry(final String accountId, final String mountName,
                                          final String sectionPath, final DriveProvider provider) {
        // The key is built from sectionPath, accountId and mountName.
        String key = SearchRoundState.entryKey(sectionPath, accountId, mountName);
        // A duplicate key is ignored, so the first provider registered for a key keeps it.
        if (roundState.entries.containsKey(key)) return;
        roundState.entries.put(key, new SearchRoundState.EntryProgress());
        // An entry registered while a round is active is queued at once and can still start in
        // that round.
        if (roundState.active) roundState.queuedKeys.add(key);
        resultEntries.put(key, new SearchTask(accountId, mountName, sectionPath, provider));
    }

    public final void restartSearch() {
        if (destroyed) return;
        // The input "  abc  " becomes "abc". A 200-character query is cut to its first 128
        // characters, and empty input does nothing.
        String newKeyword = searchInput.getText() == null ? "" : searchInput.getText().toString().trim();
        if (newKeyword.isEmpty()) return;
        if (newKeyword.length() > 128) newKeyword = newKeyword.substring(0, 128);
        // Searching again for the same keyword while a round runs does not restart it. The same
        // keyword after the round has ended does.
        if (newKeyword.equals(keyword) && roundState.active) return;

        // This must run before the reset. It bumps roundId so the old round's callbacks are
        // dropped, releases the old providers and empties resultEntries.
        clearResults();
        keyword = newKeyword;
        // A fresh state drops every entry's cursor and failure flags, so the new keyword starts
        // from scratch and entries must be registered again.
        roundState = new SearchRoundState();
        secondarySearchDone = panSearchDone = fileSearchDone = false;
        resultAdapter.items.clear();
        resultAdapter.idByKey.clear();
        // Stable ids restart from 0 together with the emptied items and idByKey.
        resultAdapter.nextItemId = 0L;
        resultAdapter.notifyDataSetChanged();

        startSearchRound(false);
    }

    /**
     * Cancels the screening search future as well as the secondary and pan
     * metadata search tasks.
     */
    public final void cancelPendingSearches() {
        // cancel(true) also interrupts tasks that are already running. The fields are then nulled,
        // so a later call does not cancel the same futures again.
        if (searchTask != null) searchTask.cancel(true);
        if (panSearchTask != null) panSearchTask.cancel(true);
        if (secondarySearchTask != null) secondarySearchTask.cancel(true);
        searchTask = null;
        panSearchTask = secondarySearchTask = null;
    }

    @Override
    public final void onDestroy() {
        if (!initialized) {
            super.onDestroy();
            return;
        }

        destroyed = true;
        // clearResults bumps roundId, so any late callback is rejected by isCurrentRound.
        // shutdownNow then interrupts the loader, and removeCallbacksAndMessages(null) drops every
        // posted runnable, including roundTimeout.
        clearResults();
        searchExecutor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final boolean isCurrentRound(final int id) {
        // A callback counts only while the activity lives, its id is the latest and the round is
        // still active. finishRound and clearResults make the last two checks fail.
        return !destroyed && !isFinishing() && id == roundId && roundState.active;
    }

    public final void onTaskFailed(final int id) {
        // A failure from an older round must not count against this one. The count is clamped at
        // zero so a repeated failure cannot make it negative. Then more entries may start, or the
        // round may end.
        if (!isCurrentRound(id)) return;
        pendingCount = Math.max(0, pendingCount - 1);
        launchQueuedSearches(id);
    }

    /** 开启新一轮前清理所有上一轮的回调、账号 session 与请求句柄。 */
    public final void clearResults() {
        // Bumping first makes every callback of the old round stale before its providers are
        // closed.
        roundId++;
        roundState.endRound();
        mainHandler.removeCallbacks(roundTimeout);
        cancelPendingSearches();
        Set<DriveProvider> providers = new HashSet<>();
        for (SearchTask task : resultEntries.values()) {
            // The set releases each provider once, even when many entries share it, as they share
            // sharedProvider.
            if (!providers.add(task.provider)) continue;
            if (task.provider instanceof DriveClient)
                ((DriveClient) task.provider).close();
            if (task.provider instanceof DefaultDriveProvider)
                ((DefaultDriveProvider) task.provider).release();
        }
        resultEntries.clear();
        // Cleared so the next addSearchEntry creates a new provider instead of reusing the
        // released one.
        sharedProvider = null;
    }

    public final void startSearchRound(final boolean retryOnly) {
        // No round starts after destroy, without a keyword, at the result cap, or while another
        // round is running.
        if (destroyed || keyword.isEmpty() || resultAdapter.getItemCount() >= MAX_RESULTS) return;
        if (roundState.active) return;
        // Queue every unfinished entry (only the failed ones when retrying)
        roundState.active = true;
        roundState.startedCount = 0;
        roundState.queuedKeys.clear();
        for (Map.Entry<String, SearchRoundState.EntryProgress> entry : roundState.entries.entrySet()) {
            SearchRoundState.EntryProgress progress = entry.getValue();
            // Exhausted entries are never queued. When retrying, only failed entries are queued.
            if (!progress.exhausted && (!retryOnly || progress.failed)) {
                roundState.queuedKeys.add(entry.getKey());
            }
        }
        // The pre-increment gives this round its own id even after clearResults bumped it. Loader
        // tasks and callbacks are tied to this value.
        final int id = ++roundId;
        pendingCount = incompleteCount = 0;
        mainHandler.postDelayed(roundTimeout, ROUND_TIMEOUT_MS);

        // Each loader not yet done adds one to pendingCount. With pan enabled and nothing done the
        // count starts at 3; with pan disabled it is 1 or 0.
        if (!fileSearchDone) {
            pendingCount++;
            searchTask = searchExecutor.submit(new SearchAccountsLoadTask(this, id, 2));
        }
        if (Hawk.get("pan_enabled", Boolean.FALSE)) {
            if (!panSearchDone) {
                pendingCount++;
                panSearchTask = (DriveFutureTask) PublicDrivePool.submit(new SearchGatewayLoadTask(this, id, 0));
            }
            if (!secondarySearchDone) {
                pendingCount++;
                secondarySearchTask = (DriveFutureTask) MountDrivePool.submit(new SearchGatewayLoadTask(this, id, 1));
            }
        } else secondarySearchDone = panSearchDone = true;
        // If nothing is queued and no loader was submitted, this call ends the round at once.
        launchQueuedSearches(id);
    }

    /**
     * Starts queued entries while the concurrency and per-round limits allow,
     * then ends the round once nothing is running and nothing more can start.
     */
    public final void launchQueuedSearches(final int id) {
        // Stale ids stop here, so a late failure or page callback cannot start searches in a newer
        // round.
        if (!isCurrentRound(id)) return;
        if (resultAdapter.getItemCount() >= MAX_RESULTS) {
            finishRound(false);
            return;
        }
        while (true) {
            String taskKey;
            // Example: with queue A,B,C,D and nothing running, A, B and C start. D waits until a
            // slot frees up and this method runs again. After 24 starts in one round, the rest
            // wait for the next round.
            if (roundState.active && roundState.runningCount < ACTIVE_SEARCH_LIMIT && roundState.startedCount < MAX_ADDED_ENTRIES
                    && !roundState.queuedKeys.isEmpty()) {
                // startSearchRound builds the queue by walking entries in map order, so a started
                // entry moved to the end is queued last next time. With A,B,C and A started, the
                // order becomes B,C,A.
                taskKey = roundState.queuedKeys.remove();
                SearchRoundState.EntryProgress state = roundState.entries.get(taskKey);
                // Move the started entry to the end of the map
                roundState.entries.remove(taskKey);
                roundState.entries.put(taskKey, state);
                state.running = true;
                // A restarted entry clears its failed flag, so updateSearchState stops counting it
                // as incomplete while it runs.
                state.failed = false;
                roundState.runningCount++;
                roundState.startedCount++;
            } else {
                taskKey = null;
            }
            if (taskKey == null) break;
            SearchTask task = resultEntries.get(taskKey);
            try {
                SearchRoundState.EntryProgress progress = roundState.entries.get(taskKey);
                String token = progress == null ? "" : progress.cursor;
                // requestId is kept so finishRound can cancel the request. progress.cursor is
                // passed along, or "" when there is no state.
                task.requestId = task.provider.search(task.mountId, keyword,
                        token, new SearchPageCallback(this, id, task, taskKey, 1));
            } catch (RuntimeException error) {
                // A provider that throws synchronously leaves no request to cancel, and the key is
                // passed to recordResult with false.
                task.requestId = "";
                roundState.recordResult(taskKey, false, null);
            }
        }
        // The round ends only when no loader is pending, nothing runs, and either the queue is
        // empty or the 24-start cap is hit. Keys still queued are rebuilt from the non-exhausted
        // entries by the next startSearchRound.
        if (pendingCount == 0) {
            if (roundState.runningCount == 0 && (roundState.queuedKeys.isEmpty() || roundState.startedCount >= MAX_ADDED_ENTRIES)) {
                if (roundState.runningCount == 0) {
                    roundState.active = false;
                    roundState.queuedKeys.clear();
                }
                mainHandler.removeCallbacks(roundTimeout);
            }
        }
        updateSearchState();
    }

    /**
     * Stops the current round: cancels the pending tasks and every issued
     * request, and remembers whether work was left incomplete.
     */
    public final void finishRound(final boolean markIncomplete) {
        // With no active round this does nothing, so onBackPressed after a finished round only
        // closes the screen.
        if (!roundState.active) return;
        roundId++;
        mainHandler.removeCallbacks(roundTimeout);
        cancelPendingSearches();
        for (SearchTask task : resultEntries.values()) {
            // Only entries with a request in flight are cancelled. requestId is cleared for all of
            // them, so a later stop does not cancel the same request again.
            if (!task.requestId.isEmpty()) task.provider.cancel(task.requestId);
            task.requestId = "";
        }
        // Stopping with loaders still pending, or when asked to, marks the round incomplete. That
        // enables retry and selects the partial-results text.
        if (pendingCount > 0 || markIncomplete) incompleteCount = Math.max(1, incompleteCount);
        pendingCount = 0;
        roundState.endRound();
        updateSearchState();
    }

    public final void updateSearchState() {
        int count = resultAdapter.getItemCount();
        boolean active = roundState.active;
        boolean limited = count >= MAX_RESULTS;
        int incomplete = 0;
        // Example: two failed entries with cursor left, plus incompleteCount 1 from a stopped
        // round, give incomplete = 3.
        for (SearchRoundState.EntryProgress progress : roundState.entries.values()) {
            if (progress.failed && !progress.exhausted) {
                incomplete++;
            }
        }
        incomplete += incompleteCount;
        boolean cursorRemaining = false;
        for (SearchRoundState.EntryProgress progress : roundState.entries.values()) {
            if (!progress.exhausted) {
                cursorRemaining = true;
                break;
            }
        }
        // There is more to fetch while any entry has cursor left or any loader is not done, unless
        // the result cap is reached.
        boolean hasMore = !limited && (cursorRemaining || !fileSearchDone || !panSearchDone || !secondarySearchDone);
        boolean canRetry = !limited && incomplete > 0;
        // Remember whether a control button had focus before the buttons are updated.
        boolean hadFocus = continueButton.hasFocus() || retryButton.hasFocus() || stopButton.hasFocus();
        // Text priority is: limit, then running, then partial, then finished, then paused.
        if (limited) {
            stateText.setText(getString(R.string.drive_search_limit, count));
        } else if (active) {
            stateText.setText(getString(R.string.drive_search_round, count));
        } else if (incomplete > 0) {
            stateText.setText(getString(R.string.drive_search_partial, count, incomplete));
        } else if (!hasMore) {
            // 区分因游标中止而停下的情况与正常结束。
            boolean cursorStopped = false;
            for (SearchRoundState.EntryProgress progress : roundState.entries.values()) {
                if (progress.cursorStopped) {
                    cursorStopped = true;
                    break;
                }
            }
            stateText.setText(cursorStopped
                    ? getString(R.string.drive_search_cursor_stopped, count)
                    : (count == 0
                    ? getString(R.string.drive_search_empty_done)
                    : getString(R.string.drive_search_done, count)));
        } else {
            stateText.setText(count == 0
                    ? getString(R.string.drive_search_empty_more)
                    : getString(R.string.drive_search_paused, count));
        }
        stateText.setVisibility(View.VISIBLE);
        continueButton.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
        retryButton.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
        stopButton.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
        // Buttons stay clickable but are dimmed to 0.45 alpha when their action does not apply.
        // The listeners rebuilt below receive the current active and allowed flags.
        continueButton.setAlpha(!active && hasMore ? 1F : .45F);
        retryButton.setAlpha(!active && canRetry ? 1F : .45F);
        stopButton.setAlpha(active ? 1F : .45F);
        continueButton.setOnClickListener(new ContinueRetryClickListener(this, active, hasMore, 0));
        retryButton.setOnClickListener(new ContinueRetryClickListener(this, active, canRetry, 1));
        // Focus moves only after a round, and only if a control had focus or the grid is empty.
        // Retry is preferred, then continue, then the grid.
        if (!active && (hadFocus || count == 0)) {
            if (canRetry) {
                retryButton.requestFocus();
            } else if (hasMore) {
                continueButton.requestFocus();
            } else if (count > 0) {
                resultGrid.requestFocus();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Any active round is stopped and its requests are cancelled before the activity closes.
        finishRound(false);
        super.onBackPressed();
    }

    public static final class SearchTask {
        /**
         * Empty when no request for this entry is in flight.
         */
        public String requestId = "";
        public final String mountId;
        public final String mountName;
        public final String sectionPath;
        public final DriveProvider provider;

        /**
         * registerSearchEntry passes accountId, mountName and sectionPath in that order.
         * launchQueuedSearches sends the mountId field to the provider.
         */
        public SearchTask(final String mountId, final String mountName, final String sectionPath, final DriveProvider provider) {
            this.mountId = mountId;
            this.mountName = mountName;
            this.sectionPath = sectionPath;
            this.provider = provider;
        }
    }

    public static final class SearchResult {
        public final DriveItem file;
        public final String mountName;
        public final String sectionPath;
        public final String key;

        public SearchResult(final DriveItem file, final String mountName, final String sectionPath) {
            this.file = file;
            this.mountName = mountName;
            this.sectionPath = sectionPath;
            // The key combines section path, mount and item id, so the same file found twice maps
            // to one stable id in idByKey.
            key = SearchRoundState.entryKey(sectionPath, file.mountId, file.itemId);
        }
    }

    public static final class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultHolder> {
        public interface ResultClickCallback {
            void onResultClick(SearchResult result);
        }

        /**
         * Next stable id to hand out. restartSearch resets it together with items and idByKey.
         */
        public long nextItemId;
        public final ArrayList<SearchResult> items = new ArrayList<>();
        /**
         * Maps a result key to its stable id. Every key in items needs an entry here, since
         * getItemId unboxes the lookup.
         */
        public final HashMap<String, Long> idByKey = new HashMap<>();
        public final ResultClickCallback clickCallback;

        public ResultAdapter(final ResultClickCallback clickCallback) {
            this.clickCallback = clickCallback;
            // With stable ids, RecyclerView matches rows across notify calls by the value
            // getItemId returns.
            setHasStableIds(true);
        }

        @NonNull
        @Override
        public final ResultHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new ResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drive_file, parent, false));
        }

        @Override
        public final void onBindViewHolder(@NonNull final ResultHolder holder, final int position) {
            SearchResult item = items.get(position);
            // Two lines per cell: the mount name above the file name.
            holder.nameView.setText(item.mountName + "\n" + item.file.name);
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder, 3));
        }

        @Override
        public final long getItemId(final int position) {
            return idByKey.get(items.get(position).key);
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        public static final class ResultHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;

            public ResultHolder(@NonNull final View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.driveFileName);
            }
        }
    }
}
