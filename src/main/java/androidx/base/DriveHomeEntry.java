package androidx.base;

/** One entry of the drive home lists: a mount, its title and a subtitle (never null). */
public final class DriveHomeEntry {
    public final String mountId;
    public final String title;
    public final String subtitle;
    /** The item to open in the mount ("" = its root), its path, and whether it is a local AList account. */
    public final String itemId;
    public final String itemPath;
    public final boolean localAccount;

    public DriveHomeEntry(String mountId, String title, String subtitle) {
        this(mountId, title, subtitle, "", "/", false);
    }

    public DriveHomeEntry(String mountId, String title, String subtitle, String itemId, String itemPath, boolean localAccount) {
        this.mountId = mountId;
        this.title = title;
        this.subtitle = subtitle == null ? "" : subtitle;
        this.itemId = itemId;
        this.itemPath = itemPath;
        this.localAccount = localAccount;
    }
}
