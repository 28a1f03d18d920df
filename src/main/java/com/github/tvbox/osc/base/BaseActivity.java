/*
 * Base of the app's activities. onCreate adds the activity to AppUtils.activities, sets the layout
 * from getLayoutResId and calls init, and only then marks the activity initialized. onDestroy
 * removes it from that list again. jumpActivity starts another activity, with extras if a Bundle
 * is given.
 */
package com.github.tvbox.osc.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.base.AppUtils;

public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;
    public boolean initialized = false;

    protected abstract int getLayoutResId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppUtils.activities.add(this);
        // The layout is set before init so that init can find its views.
        setContentView(getLayoutResId());
        init();
        // Set only after init returns; if init throws, it stays false.
        initialized = true;
    }

    @Override
    protected void onDestroy() {
        AppUtils.activities.remove(this);
        super.onDestroy();
    }

    public void jumpActivity(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    public void jumpActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
