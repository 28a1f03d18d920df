/*
 * Immutable value for one listed file or folder: mount and item ids, name and path, a directory
 * flag, size, modification time and a poster URL. The directory flag decides whether a long press
 * may favourite the item.
 */
package androidx.base;

public final class DriveItem {
    public final String mountId;
    public final String itemId;
    public final String name;
    public final String path;
    public final boolean directory;
    public final long size;
    public final long modifiedAt;
    public final String posterUrl;

    public DriveItem(String mountId, String itemId, String name, String path, boolean directory, long size,
            long modifiedAt, String posterUrl) {
        this.mountId = mountId;
        this.itemId = itemId;
        this.name = name;
        this.path = path;
        this.directory = directory;
        this.size = size;
        this.modifiedAt = modifiedAt;
        this.posterUrl = posterUrl;
    }
}
