/*
 * Orders drive items for the browser and reads the activity's sortMode on every comparison, so a
 * list must be sorted again after the mode changes.
 */
package androidx.base;

import com.github.tvbox.osc.drive.ui.DriveBrowserActivity;

import java.util.Comparator;

/** Folders first; then by name (case-insensitive), or by size, largest first, then name. */
public final class SortComparator implements Comparator<DriveItem> {
    public final DriveBrowserActivity activity;

    public SortComparator(DriveBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(DriveItem x, DriveItem y) {
        if (x.directory != y.directory) return x.directory ? -1 : 1;
        // When sizes are equal, the order falls through to the name comparison.
        if (activity.sortMode == DriveBrowserActivity.SortMode.SIZE && x.size != y.size) return x.size > y.size ? -1 : 1;
        // Null names compare as empty strings, so they sort ahead of named items of the same kind.
        return String.CASE_INSENSITIVE_ORDER.compare(x.name == null ? "" : x.name, y.name == null ? "" : y.name);
    }
}
