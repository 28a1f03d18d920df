/*
 * Browses one mount's items in a four-column grid and opens files from it. startLoad picks the
 * provider: in direct_alist mode it sets loading and queues a TimeoutGuard on the executor without
 * assigning one; otherwise it creates a DefaultDriveProvider and opens the item or folder named in
 * the intent. openDirectory, search and openItem each cancel the pending provider request and
 * increment requestId, then hand the new value as a token to their task or callback. Pages come
 * back through applyPage, which filters, sorts and shows them. Back navigation and folder opens
 * save the focused position as history first.
 */
package com.github.tvbox.osc.drive.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.base.BrowserClickListener;
import androidx.base.DefaultDriveProvider;
import androidx.base.DirectoryLoadTask;
import androidx.base.DriveClient;
import androidx.base.DriveItem;
import androidx.base.DriveProvider;
import androidx.base.EditorActionListener;
import androidx.base.HistoryRecord;
import androidx.base.ItemClickCallback;
import androidx.base.ItemPage;
import androidx.base.MediaKind;
import androidx.base.ProbeResult;
import androidx.base.ProviderError;
import androidx.base.ResolveCallback;
import androidx.base.SearchCallback;
import androidx.base.SortComparator;
import androidx.base.StreamInfo;
import androidx.base.TimeoutGuard;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.jun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DriveBrowserActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;

    public String mountId;
    public String mountName;
    public String currentPath = "/";
    public String searchQuery = "";
    /**
     * Id returned by provider.search or provider.resolve; empty means nothing is pending to
     * cancel.
     */
    public String pendingRequest = "";
    /**
     * Token of the next page from the last applied page; when it is non-empty, the more button is
     * shown.
     */
    public String nextPageToken = "";
    /**
     * Visible items of the current listing, accumulated across appended pages; sortedItems reads
     * from it.
     */
    public final ArrayList<DriveItem> allItems = new ArrayList<>();
    /**
     * Subtitle items of the current listing, gathered from the unfiltered page items.
     */
    public final ArrayList<DriveItem> subtitles = new ArrayList<>();
    public SortMode sortMode = SortMode.DEFAULT;
    public String currentPageToken = "";
    public int pageIndex;
    public TextView titleText;
    public TextView stateText;
    public RecyclerView gridView;
    public EditText searchInput;
    public Button searchButton;
    public Button sortButton;
    public Button moreButton;
    public DriveFileAdapter adapter;
    public DriveProvider provider;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean finishOnOpen;
    public boolean startPending;
    /**
     * Incremented for each new request and in onDestroy, so a token held by an older callback no
     * longer equals it.
     */
    public int requestId;
    public boolean loading;
    public boolean destroyed;

    /**
     * A null input gives an empty list; otherwise a new list holds only items whose MediaKind
     * reports visible, in input order.
     */
    public static List<DriveItem> filterVisible(List<DriveItem> list) {
        ArrayList<DriveItem> visible = new ArrayList<>();
        if (list == null) {
            return visible;
        }
        for (DriveItem item : list) {
            if (MediaKind.of(item).isVisible()) {
                visible.add(item);
            }
        }
        return visible;
    }

    /**
     * Reads at most the first 100 entries and skips entries that are not objects. Missing fields
     * take org.json defaults ("" for strings, false, 0), and a missing nextPageToken becomes "".
     * Text that is not a JSON object throws JSONException.
     */
    public static ItemPage parsePage(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        JSONArray array = object.optJSONArray("items");
        ArrayList<DriveItem> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length() && i < 100; i++) {
                JSONObject entry = array.optJSONObject(i);
                if (entry != null) {
                    DriveItem item = new DriveItem(entry.optString("mountId"), entry.optString("itemId"),
                            entry.optString("name"), entry.optString("path"), entry.optBoolean("directory"),
                            entry.optLong("size"), entry.optLong("modifiedAt"), entry.optString("posterUrl"));
                    list.add(item);
                }
            }
        }
        return new ItemPage(list, object.optString("nextPageToken"));
    }

    /**
     * Writes the same keys parsePage reads, so a serialized page of up to 100 items parses back to
     * the same items.
     */
    public static String serializePage(ItemPage page) throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        for (DriveItem item : page.items) {
            array.put(new JSONObject().put("mountId", item.mountId).put("itemId", item.itemId).put("name", item.name)
                    .put("path", item.path).put("directory", item.directory).put("size", item.size)
                    .put("modifiedAt", item.modifiedAt).put("posterUrl", item.posterUrl));
        }
        return object.put("items", array).put("nextPageToken", page.nextPageToken).toString();
    }

    /**
     * Example: "movie.en.srt?x=1" loses the query to give "movie.en.srt", then the last extension
     * to give "movie.en". A name like ".hidden", whose only dot is at index 0, is kept whole. Null
     * gives "".
     */
    public static String baseName(String name) {
        if (name == null) {
            return "";
        }
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        return (dot > 0 ? name.substring(0, dot) : name).trim();
    }

    /**
     * Example: "/a/b" gives "/a"; "/a" has its slash at index 0 and gives "/"; "a" has no slash
     * and also gives "/". Null gives "".
     */
    public static String parentPath(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_drive_browser;
    }

    @Override
    public final void init() {
        // Missing extras or intent fall back to an empty mount id and the drive_public label as
        // the name.
        mountId = getIntent() == null ? "" : getIntent().getStringExtra("mount_id");
        mountName = getIntent() == null ? "" : getIntent().getStringExtra("mount_name");
        if (mountId == null) mountId = "";
        if (mountName == null || mountName.length() == 0) mountName = getString(R.string.drive_public);
        titleText = findViewById(R.id.driveBrowserTitle);
        stateText = findViewById(R.id.driveBrowserState);
        gridView = findViewById(R.id.driveBrowserGrid);
        searchInput = findViewById(R.id.driveBrowserSearchInput);
        searchButton = findViewById(R.id.driveBrowserSearchButton);
        sortButton = findViewById(R.id.driveBrowserSortButton);
        moreButton = findViewById(R.id.driveBrowserMore);
        adapter = new DriveFileAdapter(new ItemClickCallback(this), new ItemClickCallback(this));
        // The grid has four columns.
        gridView.setLayoutManager(new GridLayoutManager(this, 4));
        gridView.setAdapter(adapter);
        searchButton.setOnClickListener(new BrowserClickListener(this, 0));
        sortButton.setOnClickListener(new BrowserClickListener(this, 1));
        searchInput.setOnEditorActionListener(new EditorActionListener(this, 0));
        moreButton.setOnClickListener(new BrowserClickListener(this, 2));
        startLoad();
    }

    /**
     * Example: mount "m1" with path "/a" gives "public|m1|/a" ("direct|m1|/a" in direct_alist mode).
     */
    public final String cacheKey(String path) {
        return new StringBuilder(provider instanceof DriveClient ? "direct|" : "public|").append(mountId).append("|").append(path).toString();
    }

    /**
     * pendingRequest is cleared even when there is no provider, so a stale id is never cancelled
     * later.
     */
    public final void cancelPendingRequest() {
        if (pendingRequest.length() > 0) {
            if (provider != null) {
                provider.cancel(pendingRequest);
            }
        }
        pendingRequest = "";
    }

    /**
     * Returns a copy, so allItems keeps arrival order; DEFAULT returns that order unchanged, and
     * other modes sort the copy with SortComparator.
     */
    public final List<DriveItem> sortedItems() {
        ArrayList<DriveItem> list = new ArrayList<>(allItems);
        if (sortMode == SortMode.DEFAULT) {
            return list;
        }
        Collections.sort(list, new SortComparator(this));
        return list;
    }

    /**
     * Passes the stream URL, its headers as a JSON string, the resume key and the kind's name. The
     * history id is mountId and itemId joined by a newline. Subtitle extras are added only when
     * both the subtitle item and its stream are given. With finishOnOpen, which openInitialItem
     * sets for a direct item open, the browser closes after starting the player.
     */
    public final void launchPlayer(DriveItem item, MediaKind kind, StreamInfo stream, DriveItem subtitle,
            StreamInfo subtitleStream) {
        Intent intent = new Intent(this, DrivePlayerActivity.class);
        intent.putExtra("title", item.name);
        intent.putExtra("url", stream.url);
        intent.putExtra("headers", new JSONObject(stream.headers).toString());
        intent.putExtra("resume_key", stream.resumeKey);
        intent.putExtra("media_type", kind.name());
        intent.putExtra("history_id", mountId + "\n" + item.itemId);
        intent.putExtra("account_id", mountId);
        intent.putExtra("item_id", item.itemId);
        intent.putExtra("item_path", item.path);
        intent.putExtra("provider_mode", getIntent().getStringExtra("provider_mode"));
        if (subtitle != null && subtitleStream != null) {
            intent.putExtra("subtitle_url", subtitleStream.url);
            intent.putExtra("subtitle_headers", new JSONObject(subtitleStream.headers).toString());
            intent.putExtra("subtitle_id", subtitle.itemId);
            intent.putExtra("subtitle_name", subtitle.name);
        }
        startActivity(intent);
        if (finishOnOpen) {
            finish();
        }
    }

    /**
     * Walks from the focused view to its containing view holder; if nothing in the grid has focus,
     * returns RecyclerView.NO_POSITION.
     */
    public final int getFocusedPosition() {
        View focused = gridView == null ? null : gridView.findFocus();
        RecyclerView.ViewHolder holder = focused == null ? null : gridView.findContainingViewHolder(focused);
        return holder == null ? RecyclerView.NO_POSITION : holder.getAdapterPosition();
    }

    /**
     * Without a provider, it sets startPending and starts loading instead. An empty query reloads
     * the current folder, which also clears searchQuery. Longer queries are cut to 128 characters,
     * paging is reset, and the grid and more button are hidden until results arrive.
     */
    public final void search() {
        if (destroyed || isFinishing()) return;
        if (provider == null) {
            startPending = true;
            startLoad();
            return;
        }
        String query = searchInput.getText() == null ? "" : searchInput.getText().toString().trim();
        if (query.length() == 0) {
            openDirectory(currentPath);
            return;
        }
        cancelPendingRequest();
        if (query.length() > 128) query = query.substring(0, 128);
        searchQuery = query;
        currentPageToken = "";
        nextPageToken = "";
        pageIndex = 0;
        int token = ++requestId;
        stateText.setText(R.string.drive_searching);
        stateText.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.INVISIBLE);
        moreButton.setVisibility(View.GONE);
        pendingRequest = provider.search(mountId, searchQuery, "", new SearchCallback(this, token));
    }

    public final void startLoad() {
        // loading and a non-null provider each stop a second start while one is in progress or
        // done.
        if (destroyed || isFinishing() || loading || provider != null) return;
        // In direct_alist mode, the provider is set up on the executor through TimeoutGuard;
        // search stays disabled and provider stays null when this returns.
        if ("direct_alist".equals(getIntent().getStringExtra("provider_mode"))) {
            loading = true;
            searchButton.setEnabled(false);
            stateText.setText(R.string.drive_loading_directory);
            stateText.setVisibility(View.VISIBLE);
            executor.execute(new TimeoutGuard(this, 8));
            return;
        }
        // Other modes get a DefaultDriveProvider at once and go straight to the item or folder
        // from the intent.
        provider = new DefaultDriveProvider();
        openInitialItem();
    }

    public final void openInitialItem() {
        Intent intent = getIntent();
        String itemId = intent == null ? "" : intent.getStringExtra("open_item_id");
        String path = intent == null ? null : intent.getStringExtra("open_item_path");
        // Without an item, the folder in open_item_path (the root by default) is listed.
        if (itemId == null || itemId.length() == 0) {
            openDirectory(path == null || path.length() == 0 ? "/" : path);
            return;
        }
        // With an item id, it builds a non-directory DriveItem of size 0 from the intent's name
        // and path and opens it; finishOnOpen makes the browser close once the player starts.
        finishOnOpen = true;
        openItem(new DriveItem(mountId, itemId,
                intent.getStringExtra("open_item_name"),
                intent.getStringExtra("open_item_path"),
                false, 0L, 0L, ""));
    }

    /**
     * Resets search and paging, takes a new token, shows "name  ·  path" as the title and hides
     * the grid. The listing is then loaded on the executor by DirectoryLoadTask with that path and
     * token.
     */
    public final void openDirectory(String path) {
        if (destroyed || isFinishing()) return;
        if (provider == null) {
            startLoad();
            return;
        }
        cancelPendingRequest();
        currentPath = path;
        searchQuery = "";
        nextPageToken = "";
        currentPageToken = "";
        pageIndex = 0;
        int token = ++requestId;
        titleText.setText(mountName + "  ·  " + currentPath);
        stateText.setText(R.string.drive_loading_directory);
        stateText.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.INVISIBLE);
        executor.execute(new DirectoryLoadTask(this, currentPath, token, 0));
    }

    public final void saveHistory() {
        // No history is kept for search results or before the adapter exists, or when no adapter
        // item matches the focused position.
        if (searchQuery.length() > 0 || adapter == null) return;
        int position = getFocusedPosition();
        DriveItem item = adapter.getItem(position);
        if (item == null) return;
        final HistoryRecord record = new HistoryRecord();
        // The key joins mountId and the path with a newline, so each folder of a mount keeps one
        // record of focused position and item id, written on the executor.
        record.historyId = historyIdFor(currentPath);
        record.accountId = mountId;
        record.path = currentPath;
        record.position = position;
        record.itemId = item.itemId;
        record.savedAt = System.currentTimeMillis();
        executor.execute(new TimeoutGuard(record, 7));
    }

    /**
     * On failure, it shows the mapped error text and re-enables the more button, leaving the list
     * unchanged. On success, the focused item's id and position are captured before the list is
     * replaced. A non-append call clears both lists first, so the new page replaces the old
     * listing rather than extending it.
     */
    public final void applyPage(ProbeResult result, boolean append) {
        if (!result.isSuccess()) {
            stateText.setText(getString(getErrorStringRes(result.error)));
            stateText.setVisibility(View.VISIBLE);
            moreButton.setEnabled(true);
            return;
        }
        ItemPage page = (ItemPage) result.value;
        nextPageToken = page.nextPageToken;
        List<DriveItem> visible = filterVisible(page.items);
        int position = getFocusedPosition();
        DriveItem focused = adapter == null ? null : adapter.getItem(position);
        String focusedId = focused == null ? "" : focused.itemId;
        if (!append) {
            allItems.clear();
            subtitles.clear();
        }
        allItems.addAll(visible);
        for (DriveItem item : page.items) {
            if (MediaKind.of(item) == MediaKind.SUBTITLE) {
                subtitles.add(item);
            }
        }
        List<DriveItem> sorted = sortedItems();
        // The adapter's list is replaced with the sorted copy and fully redrawn.
        adapter.files.clear();
        adapter.files.addAll(sorted);
        adapter.notifyDataSetChanged();
        moreButton.setVisibility(nextPageToken.length() > 0 ? View.VISIBLE : View.GONE);
        moreButton.setEnabled(true);
        // With no items, it shows the empty-search or empty-folder message and returns before
        // making the grid visible.
        if (adapter.getItemCount() == 0) {
            stateText.setText(searchQuery.length() > 0 ? R.string.drive_empty_search : R.string.drive_empty_directory);
            return;
        }
        stateText.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        // Posted to run after the redraw, with the previously focused id and position.
        gridView.post(new DirectoryLoadTask(this, focusedId, position, 1));
    }

    /**
     * Example: mount "m1" and path "/a" give "m1\n/a".
     */
    public final String historyIdFor(String path) {
        return mountId + "\n" + path;
    }

    public final void openItem(DriveItem item) {
        MediaKind kind = MediaKind.of(item);
        if (kind == MediaKind.DIRECTORY) {
            // History for the folder being left is saved before currentPath changes.
            saveHistory();
            openDirectory(item.path);
            return;
        }
        if (kind == MediaKind.UNSUPPORTED) return;
        // APK files are only described, never installed.
        if (kind == MediaKind.APK) {
            StringBuilder msg = new StringBuilder(item.name);
            if (item.size > 0) {
                msg.append("\n\n").append(getString(R.string.drive_file_size)).append(": ");
                long sz = item.size;
                // Example: 1023 gives "1023 B"; 1536 gives 1.5 KiB, shown as "1.5 KB"; 3221225472
                // gives "3.00 GB". Each unit is 1024 times the one before.
                if (sz < 1024) msg.append(sz).append(" B");
                else if (sz / 1024.0 < 1024) msg.append(String.format(Locale.US, "%.1f KB", sz / 1024.0));
                else if (sz / 1024.0 / 1024.0 < 1024) msg.append(String.format(Locale.US, "%.1f MB", sz / 1024.0 / 1024.0));
                else msg.append(String.format(Locale.US, "%.2f GB", sz / 1024.0 / 1024.0 / 1024.0));
            }
            msg.append("\n\n").append(getString(R.string.drive_apk_display_only));
            new AlertDialog.Builder(this)
                    .setTitle(R.string.drive_apk_title)
                    .setMessage(msg.toString())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        // Playable kinds are resolved to a stream; the callback receives the new token, the kind
        // and the item.
        cancelPendingRequest();
        int token = ++requestId;
        stateText.setText(R.string.drive_resolving);
        stateText.setVisibility(View.VISIBLE);
        pendingRequest = provider.resolve(mountId, item.itemId, new ResolveCallback(this, token, kind, item, 0));
    }

    @Override
    public final void onDestroy() {
        if (initialized) {
            destroyed = true;
            // Incrementing requestId makes every outstanding token stale before the pending
            // request is cancelled.
            requestId++;
            cancelPendingRequest();
            if (provider instanceof DefaultDriveProvider) {
                ((DefaultDriveProvider) provider).release();
            }
            if (provider instanceof DriveClient) {
                ((DriveClient) provider).close();
            }
            provider = null;
            // shutdownNow interrupts the running task and discards queued ones, including pending
            // history writes.
            executor.shutdownNow();
            super.onDestroy();
        } else {
            super.onDestroy();
        }
    }

    @Override
    public final void onBackPressed() {
        // At the root, history is saved and the screen closes. Elsewhere it moves to the parent
        // folder by the same rule as parentPath: "/a/b" goes to "/a", and "/a" goes to "/".
        if ("/".equals(currentPath)) {
            saveHistory();
            super.onBackPressed();
            return;
        }
        saveHistory();
        int slash = currentPath.lastIndexOf('/');
        openDirectory(slash <= 0 ? "/" : currentPath.substring(0, slash));
    }

    public final int getErrorStringRes(ProviderError error) {
        // A null error and any type not listed fall back to the generic directory error text.
        if (error == null) return R.string.drive_directory_error;
        switch (error.errorType) {
            case RATE_LIMIT: return R.string.drive_rate_limit_error;
            case AUTH_EXPIRED: return R.string.drive_account_relogin_required;
            case TLS: return R.string.drive_tls_error;
            case NETWORK: return R.string.drive_network_error;
            case PERMISSION: return R.string.drive_permission_error;
            case NOT_FOUND: return R.string.drive_not_found_error;
            default: return R.string.drive_directory_error;
        }
    }

    /**
     * Each mode holds the string resource shown as its label.
     */
    public enum SortMode {
        DEFAULT(R.string.drive_sort),
        NAME(R.string.drive_sort_name),
        SIZE(R.string.drive_sort_size);

        public final int label;
        SortMode(int label) { this.label = label; }
    }
}
