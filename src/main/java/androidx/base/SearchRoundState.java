package androidx.base;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;

/** Round book-keeping of the multi-source drive search. */
public final class SearchRoundState {
    /** Entry key -> EntryProgress. */
    public final LinkedHashMap<String, EntryProgress> entries = new LinkedHashMap<>();
    /** Keys queued in this round. */
    public final ArrayDeque<String> queuedKeys = new ArrayDeque<>();
    /** Entries running. */
    public int runningCount;
    /** Entries started in this round. */
    public int startedCount;
    /** A round is active. */
    public boolean active;

    public static String entryKey(String sectionPath, String accountId, String name) {
        return sectionPath + "\n" + accountId + "\n" + name;
    }

    /** A running entry answered: ok with the next cursor ("" = no more), or failed. */
    public void recordResult(String key, boolean ok, String nextCursor) {
        EntryProgress entry = this.entries.get(key);
        if (entry == null || !entry.running) return;
        entry.running = false;
        runningCount--;
        if (!ok) {
            entry.failed = true;
            return;
        }
        entry.failed = false;
        if (nextCursor == null || nextCursor.isEmpty()) {
            entry.exhausted = true;
        } else if (nextCursor.equals(entry.cursor)) {
            entry.cursorStopped = true;
            entry.exhausted = true;
        } else {
            entry.cursor = nextCursor;
        }
    }

    /** Ends the round; entries still running count as failed so Retry queues them. */
    public void endRound() {
        active = false;
        queuedKeys.clear();
        for (EntryProgress entry : this.entries.values()) {
            if (entry.running) {
                entry.running = false;
                entry.failed = true;
            }
        }
        runningCount = 0;
    }

    public static final class EntryProgress {
        /** Cursor. */
        public String cursor = "";
        public boolean running;
        /** Failed, can be retried. */
        public boolean failed;
        /** Exhausted. */
        public boolean exhausted;
        /** Stopped because the cursor did not move. */
        public boolean cursorStopped;
    }
}
