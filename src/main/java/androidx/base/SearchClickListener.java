/*
 * Routes a button click by kind: 0 restarts the search, 1 and 2 start a round with false or true,
 * and 3 finishes the round with false. Any other kind ignores the click.
 */
package androidx.base;

import android.view.View;

import com.github.tvbox.osc.drive.ui.DriveSearchActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final int kind;
    public final DriveSearchActivity activity;

    public SearchClickListener(DriveSearchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.restartSearch();
                return;
            case 1:
                this.activity.startSearchRound(false);
                return;
            case 2:
                this.activity.startSearchRound(true);
                return;
            case 3:
                this.activity.finishRound(false);
                return;
            default:
                break;
        }
    }
}
