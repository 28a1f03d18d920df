package com.github.tvbox.osc.ui.activity;

/** The search screen opened when Hawk fast_search_mode is on (the default). */
public class FastSearchActivity extends SearchActivity {
}
