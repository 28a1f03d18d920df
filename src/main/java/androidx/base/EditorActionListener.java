package androidx.base;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.github.tvbox.osc.drive.ui.DriveBrowserActivity;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int a;
    public final DriveBrowserActivity b;

    public EditorActionListener(DriveBrowserActivity activity, int i) {
        this.a = i;
        this.b = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            b.search();
            return true;
        }
        return false;
    }
}
