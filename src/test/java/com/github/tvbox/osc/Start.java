package com.github.tvbox.osc;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        long end = System.currentTimeMillis() + Long.getLong("wait", 3000);
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        System.out.println("=== " + cls.getSimpleName() + " (server " + TestSupport.base() + ") ===");
        System.out.print(TestSupport.screenText(activity));
    }
}
