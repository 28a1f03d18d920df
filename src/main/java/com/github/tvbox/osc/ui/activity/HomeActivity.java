/*
 * Startup gives every child of the quick nav bar the same HomeQuickClickListener, sets up the
 * recommendation list, starts the DLNA service, and opens the line when api_url is set. Line
 * changes go through withLines, which reads the index on a thread, then pickLine (a dialog or a
 * key match), openLine, and showLine, which loads the home site's recommendations on another
 * thread. Worker threads post back through handler. recList and the adapter's names are filled
 * together, so a clicked position picks the matching Vod, and openRec passes it to
 * SimplePlayActivity.
 */
package com.github.tvbox.osc.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.base.VodList;
import androidx.base.SourceViewModel;
import androidx.base.TextListAdapter;
import androidx.base.LineConfig;
import androidx.lifecycle.ViewModelProvider;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.dlna.DLNACastService;
import com.github.tvbox.osc.jun.R;
import com.orhanobut.hawk.Hawk;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The launcher: quick buttons, the current line and home site, and the home site's recommended videos. */
public class HomeActivity extends BaseActivity {
    public TextView statusView;
    public TextListAdapter recAdapter;
    public SourceViewModel viewModel;
    /**
     * Kept parallel to the adapter's names, so a position indexes both.
     */
    public final List<VodList.Vod> recList = new ArrayList<>();
    /**
     * Main-looper handler used by the worker threads to post results back to the views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    public final void init() {
        HomeQuickClickListener listener = new HomeQuickClickListener(this);
        ViewGroup nav = findViewById(R.id.quickNavLayout);
        for (int i = 0; i < nav.getChildCount(); i++) {
            nav.getChildAt(i).setOnClickListener(listener);
        }
        statusView = findViewById(R.id.tvHomeText);
        viewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        TvRecyclerView recView = findViewById(R.id.mGridView);
        recView.setLayoutManager(new V7LinearLayoutManager(this, V7LinearLayoutManager.VERTICAL));
        recAdapter = new TextListAdapter(7);
        recAdapter.setOnItemChildClickListener((adapter, view, position) -> openRec(recList.get(position)));
        recView.setAdapter(recAdapter);
        startService(new Intent(this, DLNACastService.class));
        // With no api_url, nothing is loaded and the status says so; the quick buttons stay wired.
        if (Hawk.get("api_url", "").isEmpty()) {
            statusView.setText(R.string.home_no_api);
        } else {
            // A null key is passed here, with useCache taken from the launching intent (false when
            // absent).
            openLine(null, getIntent().getBooleanExtra("useCache", false));
        }
    }

    /** Opens the line with this key from the index, or says (with the shortcut's label) that the index has none. */
    public static void tryOpenLine(HomeActivity activity, String key, int labelRes) {
        // labelRes is used only to name the shortcut if the index lacks the key.
        activity.withLines(key, labelRes);
    }

    public void chooseLine() {
        // The null key makes pickLine offer a dialog of every line.
        withLines(null, 0);
    }

    public void showSourcePicker() {
        List<LineConfig.Site> sites = LineConfig.getInstance().sites();
        String[] names = new String[sites.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = sites.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle(R.string.home_source).setItems(names, (dialog, which) -> {
            // showLine runs after setHome, so the status shows the new home site and its
            // recommendations reload.
            LineConfig.getInstance().setHome(sites.get(which).key);
            showLine();
        }).show();
    }

    /** Reads the line index off the main thread; a null key lists the lines to choose from. */
    private void withLines(String key, int labelRes) {
        new Thread(() -> {
            try {
                // lines() may throw IOException; the failure appears in the status text with the
                // exception's message.
                List<LineConfig.Line> lines = LineConfig.getInstance().lines();
                handler.post(() -> pickLine(lines, key, labelRes));
            } catch (IOException e) {
                handler.post(() -> statusView.setText(getString(R.string.home_failed, e.getMessage())));
            }
        }).start();
    }

    private void pickLine(List<LineConfig.Line> lines, String key, int labelRes) {
        // The index read can end after the activity is closing, so nothing is shown then.
        if (isFinishing() || isDestroyed()) return;
        if (key == null) {
            String[] names = new String[lines.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = lines.get(i).name;
            }
            new AlertDialog.Builder(this).setTitle(R.string.home_line)
                    .setItems(names, (dialog, which) -> openLine(lines.get(which).key, false)).show();
            return;
        }
        // The key must equal a line's key exactly; with no match, a toast names the shortcut that
        // asked for it.
        for (LineConfig.Line line : lines) {
            if (line.key.equals(key)) {
                openLine(key, false);
                return;
            }
        }
        Toast.makeText(this, getString(R.string.home_line_missing, getString(labelRes)), Toast.LENGTH_SHORT).show();
    }

    private void openLine(String key, boolean useCache) {
        statusView.setText(R.string.home_loading);
        LineConfig.getInstance().open(key, useCache, (ok, reason) -> {
            // The open callback can arrive after the activity is destroyed, and it is ignored
            // then.
            if (isDestroyed()) return;
            if (ok) showLine();
            else statusView.setText(getString(R.string.home_failed, reason));
        });
    }

    /** Shows the line and home site, then (home_rec 0) loads the home site's recommendations. */
    private void showLine() {
        LineConfig.Site home = LineConfig.getInstance().getHome();
        statusView.setText(getString(R.string.home_status, LineConfig.getInstance().lineName(), home == null ? "" : home.getName()));
        // Old recommendations are cleared first, so they do not remain when the new load is off,
        // fails, or has no home site.
        recList.clear();
        recAdapter.setItems(new ArrayList<>());
        // Recommendations load only when home_rec is 0, which is also the default.
        if (home == null || Hawk.get("home_rec", 0) != 0) return;
        new Thread(() -> {
            VodList movie = viewModel.home(home.key);
            handler.post(() -> {
                // A null result is dropped, and so is one whose home site is no longer the same
                // object returned by getHome(), as after a switch during the load.
                if (movie == null || home != LineConfig.getInstance().getHome()) return;
                List<String> names = new ArrayList<>();
                for (VodList.Vod vod : movie.videoList) {
                    names.add(vod.name);
                }
                // recList and names come from the same videoList, in the same order.
                recList.addAll(movie.videoList);
                recAdapter.setItems(names);
            });
        }).start();
    }

    private void openRec(VodList.Vod vod) {
        Intent intent = new Intent(this, SimplePlayActivity.class);
        intent.putExtra("title", vod.name);
        intent.putExtra("picture", vod.pic);
        intent.putExtra("simple_query_year", vod.year);
        intent.putExtra("simple_query_type", vod.type);
        // The home site's key and the video's id go along as the fb_ extras.
        intent.putExtra("fb_source_key", LineConfig.getInstance().getHome().key);
        intent.putExtra("fb_id", vod.id);
        startActivity(intent);
    }
}
