/*
 * Fetches the channel text on a background thread with the shared Http client and hands it to
 * loaded() on the UI thread, passing null on any failure. parse() fills groups and channels as
 * parallel lists, so one group index serves both. showGroup lists a group's channels, and play()
 * records playingGroup and playingChannel, which the key handler uses to step through that group.
 * Playing hides the list, and back hides a reopened list again instead of leaving the screen.
 */
package com.github.tvbox.osc.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.base.PlayerFragment;
import androidx.base.LineConfig;
import androidx.base.Http;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.jun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Live TV: loads the channel list at live_api_url, else the line's (TXT with "group,#genre#"
 * headers, or M3U), shows groups and channels and plays the picked channel; with the list hidden,
 * up and down switch channels and OK shows the list again.
 */
public class LivePlayActivity extends BaseActivity {
    /**
     * Captures the quoted group-title value of an #EXTINF line; for example, group-title="News"
     * yields News.
     */
    private static final Pattern GROUP_TITLE = Pattern.compile("group-title=\"([^\"]*)\"");

    public PlayerFragment playerFragment;
    public View listLayout;
    public ListView groupList;
    public ListView channelList;
    public final List<String> groups = new ArrayList<>();
    /**
     * channels.get(i) holds {name, url} pairs for groups.get(i), in file order.
     */
    public final List<List<String[]>> channels = new ArrayList<>();
    /**
     * The group whose channels are listed, which can differ from the playing group.
     */
    public int shownGroup;
    /**
     * Both stay -1 until the first play; key switching and back-to-hide wait for playingGroup >=
     * 0.
     */
    public int playingGroup = -1;
    public int playingChannel = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_play;
    }

    @Override
    protected void init() {
        listLayout = findViewById(R.id.tvLeftChannnelListLayout);
        groupList = findViewById(R.id.mGroupGridView);
        channelList = findViewById(R.id.mChannelGridView);
        playerFragment = new PlayerFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.live_root, playerFragment).commitNowAllowingStateLoss();
        groupList.setOnItemClickListener((parent, view, position, id) -> showGroup(position));
        channelList.setOnItemClickListener((parent, view, position, id) -> play(shownGroup, position));
        String url = LineConfig.getInstance().liveUrl();
        // With no URL, a message shows and nothing is fetched.
        if (url.isEmpty()) {
            playerFragment.showMessage(getString(R.string.live_no_url), false, false);
            return;
        }
        new Thread(() -> {
            String body = null;
            try (Response response = Http.client.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx reply leaves body null, and exceptions are swallowed, so every fetch
                // failure ends as the load-failed message.
                if (response.isSuccessful()) body = response.body().string();
            } catch (Exception ignored) {
            }
            // The body is copied into an effectively final local for the lambda.
            String text = body;
            runOnUiThread(() -> loaded(text));
        }).start();
    }

    public void loaded(String body) {
        if (isFinishing() || isDestroyed()) return;
        if (body != null) parse(body);
        // This also covers a body that parsed to no channels.
        if (groups.isEmpty()) {
            playerFragment.showMessage(getString(R.string.live_load_failed), false, false);
            return;
        }
        groupList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, groups));
        // The first group is listed and focus moves to its channels, so OK plays straight away.
        showGroup(0);
        channelList.requestFocus();
    }

    public void parse(String body) {
        // Channels that come before any header go to the default group.
        String group = getString(R.string.live_default_group);
        // Name from the last #EXTINF, waiting for its URL line; null when none is pending.
        String name = null;
        for (String line : body.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                Matcher m = GROUP_TITLE.matcher(line);
                // An #EXTINF without group-title goes back to the default group instead of keeping
                // the previous one. The name is the text after the last comma: `#EXTINF:-1
                // group-title="News",Ch 1` gives group News and name Ch 1.
                group = m.find() ? m.group(1) : getString(R.string.live_default_group);
                name = line.substring(line.lastIndexOf(',') + 1).trim();
            } else if (line.isEmpty() || line.startsWith("#")) {
                continue;
            } else if (name != null) {
                add(group, name, line);
                name = null;
            } else if (line.contains(",")) {
                String[] parts = line.split(",", 2);
                if (parts[1].trim().equals("#genre#")) group = parts[0].trim();
                else add(group, parts[0].trim(), parts[1].trim());
            }
        }
    }

    private void add(String group, String name, String url) {
        // Groups are found by name, so a group that reappears later in the file merges into its
        // first position.
        int index = groups.indexOf(group);
        if (index < 0) {
            groups.add(group);
            channels.add(new ArrayList<>());
            index = groups.size() - 1;
        }
        channels.get(index).add(new String[]{name, url});
    }

    public void showGroup(int group) {
        shownGroup = group;
        List<String> names = new ArrayList<>();
        for (String[] channel : channels.get(group)) names.add(channel[0]);
        channelList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    public void play(int group, int channel) {
        playingGroup = group;
        playingChannel = channel;
        listLayout.setVisibility(View.GONE);
        String[] entry = channels.get(group).get(channel);
        // Live plays pass no headers and an empty resume key.
        playerFragment.play(entry[0], entry[1], new HashMap<>(), "");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled, and only after a channel has played and while the list
        // is hidden; otherwise keys pass to normal dispatch.
        if (initialized && playingGroup >= 0 && listLayout.getVisibility() != View.VISIBLE
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            int size = channels.get(playingGroup).size();
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up and down wrap within the playing group: with 5 channels, up from 0 gives
                    // (0+5-1)%5 = 4 and down from 4 gives 0. Adding size first keeps the value
                    // non-negative.
                    play(playingGroup, (playingChannel + size - 1) % size);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    play(playingGroup, (playingChannel + 1) % size);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_MENU:
                    // The list reopens on whichever group was last shown, which is not necessarily
                    // the playing group.
                    listLayout.setVisibility(View.VISIBLE);
                    channelList.requestFocus();
                    return true;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Before anything has played, back leaves the screen as usual.
        if (playingGroup >= 0 && listLayout.getVisibility() == View.VISIBLE) {
            listLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
