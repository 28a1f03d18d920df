/*
 * Starts the browser activity's search when the keyboard sends Search or Done, or when Enter is
 * pressed down; any other action is left to the view.
 */
package androidx.base;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.github.tvbox.osc.drive.ui.DriveBrowserActivity;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final DriveBrowserActivity activity;

    public EditorActionListener(DriveBrowserActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // event is null for plain IME actions, so it is checked before its key code. Only
        // ACTION_DOWN counts, so releasing Enter does not search a second time.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.search();
            return true;
        }
        return false;
    }
}
