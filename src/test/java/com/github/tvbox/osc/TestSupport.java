/*
 * base() starts a StubServer on a system-chosen port the first time it is called, serving files
 * under stubs/data, and caches the resulting URL. pointAppAtServer writes four Hawk settings built
 * from that URL. waitUntil polls a condition while draining the main looper, failing after 15 s.
 * screenText walks a screen's shown views in depth-first order, then the latest showing dialog,
 * then the latest toast.
 */
package com.github.tvbox.osc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server once per JVM, points the app at it and reads what a screen shows. */
public final class TestSupport {
    private static String base;

    /**
     * Synchronized so that two first calls cannot start two servers; port 0 lets the system choose
     * a free port.
     */
    public static synchronized String base() {
        if (base == null) {
            try {
                base = "http://127.0.0.1:" + new StubServer(new File("stubs/data")).start(0);
            } catch (Exception e) {
                // Checked startup failures are wrapped so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        return base;
    }

    public static void pointAppAtServer() {
        Hawk.put("api_url", base() + "/lines.json");
        Hawk.put("live_api_url", base() + "/live/channels.txt");
        Hawk.put("pan_enabled", true);
        Hawk.put("pan_gateway_primary_url", base() + "/pan");
    }

    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before each check lets work posted to the main thread count toward the
            // condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            // The condition is checked once more after the deadline before the test fails.
            if (System.currentTimeMillis() > end) fail("condition not met in 15 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until the condition holds or
                // the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }

    public static String screenText(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is read, and only while it is showing.
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), sb);
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) sb.append("[toast] ").append(toast).append('\n');
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden view hides its whole subtree from the text.
        if (!v.isShown()) return;
        // One line per TextView with text, subclasses such as buttons and inputs included.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
