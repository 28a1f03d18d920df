/*
 * For kind 1, restarts the drive search from the keyboard; any other kind leaves the action
 * unhandled.
 */
package androidx.base;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.github.tvbox.osc.drive.ui.DriveSearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object owner;

    public SearchEditorActionListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (this.kind != 1) return false;
        // The IME search and done actions arrive with a possibly null event, hence the null check.
        // A hardware Enter counts only on key-down, so one press restarts the search once.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            ((DriveSearchActivity) this.owner).restartSearch();
            return true;
        }
        return false;
    }
}
