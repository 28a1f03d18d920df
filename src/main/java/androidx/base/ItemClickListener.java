/*
 * One click listener shared by several screens. kind picks the action, and owner and arg are cast
 * to the types that kind expects, so a mismatched pairing throws ClassCastException on click. Kind
 * 1 opens a home entry, 2 forwards a file to the adapter's click callback, 3 forwards a search
 * hit, and 4 retries a play match; any other kind does nothing.
 */
package androidx.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.drive.ui.DriveFileAdapter;
import com.github.tvbox.osc.drive.ui.DriveHomeActivity;
import com.github.tvbox.osc.drive.ui.DriveSearchActivity;
import com.github.tvbox.osc.jun.R;
import com.github.tvbox.osc.ui.activity.SimplePlayActivity;
import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public ItemClickListener(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                // DriveHomeActivity: open the entry; local AList accounts open in direct_alist mode.
                DriveHomeEntry item = (DriveHomeEntry) this.arg;
                ((DriveHomeActivity) this.owner).openBrowser(item.mountId, item.itemId, item.title, item.itemPath,
                        item.localAccount ? Collections.singleton(item.mountId) : Collections.<String>emptySet());
                break;
            }
            case 2:
                ((DriveFileAdapter) this.owner).clickCallback.onItemClick((DriveItem) this.arg);
                break;
            case 3: {
                // DriveSearchActivity: a hit was clicked.
                DriveSearchActivity.ResultAdapter adapter = (DriveSearchActivity.ResultAdapter) this.owner;
                // The position is read at click time, so it follows any moves since binding.
                // NO_POSITION means the holder has no valid position, and the click is then
                // dropped.
                int position = ((RecyclerView.ViewHolder) this.arg).getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) adapter.clickCallback.onResultClick(adapter.items.get(position));
                break;
            }
            case 4: {
                // SimplePlayActivity: Retry after no match starts a fresh session.
                SimplePlayActivity activity = (SimplePlayActivity) this.owner;
                ((View) this.arg).setVisibility(View.GONE);
                // arg is the clicked Retry view, which is hidden while the spinner shows during
                // the new search.
                activity.findViewById(R.id.simpleMatchSpinner).setVisibility(View.VISIBLE);
                SimpleMatchSession.reset();
                // Candidates are rebuilt from the activity's title, year and type against the
                // searchable keys before the search starts.
                SimpleMatchSession.start(activity.title, activity.picture, activity.year, activity.type, SimpleMatchSession.candidateKeys(activity.title, activity.year, activity.type, SimpleMatchSession.searchableKeys()));
                // Checked first because EventBus throws when a subscriber that is already
                // registered registers again.
                if (!EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().register(activity);
                activity.startSearch();
                break;
            }
            default:
                break;
        }
    }
}
