package androidx.base;

/** A browser's focus in one folder (drive_focus_state). */
public final class HistoryRecord {
    public String historyId;
    public String accountId;
    public String path;
    public int position;
    public String itemId;
    public long savedAt;
}
