package androidx.base;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.github.tvbox.osc.drive.ui.DriveSearchActivity;

public final class mh implements TextView.OnEditorActionListener {
    public final int a;
    public final Object b;

    public mh(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (this.a != 1) return false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            ((DriveSearchActivity) this.b).restartSearch();
            return true;
        }
        return false;
    }
}
