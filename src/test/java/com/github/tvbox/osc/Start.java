package com.github.tvbox.osc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.base.LineConfig;

import com.github.tvbox.osc.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start under Robolectric (its host here): mvn -q test -Dtest=Start [-Dactivity=Class] [-Dextras=k=v,i:k=1,b:k=true].
 * Starts the stand-in server, points the settings at it, launches the activity and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        TestSupport.pointAppAtServer();
        String name = System.getProperty("activity", "HomeActivity");
        Class<?> cls = Class.forName(name.contains(".") ? name : "com.github.tvbox.osc.ui.activity." + name);
        // Other screens are reached from Home, which has opened the current line by then.
        if (cls != HomeActivity.class) LineConfig.getInstance().load(null, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (key.startsWith("i:")) intent.putExtra(key.substring(2), Integer.parseInt(value));
            else if (key.startsWith("b:")) intent.putExtra(key.substring(2), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
        // The main looper's clock moves with real time while the screen works.
        for (long end = System.currentTimeMillis() + Long.getLong("wait", 3000); System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("=== " + cls.getSimpleName() + " (server " + TestSupport.base() + ") ===");
        System.out.print(TestSupport.screenText(activity));
        if (next != null) System.out.println("started: " + next.getComponent().getShortClassName() + " " + next.getExtras());
    }
}
