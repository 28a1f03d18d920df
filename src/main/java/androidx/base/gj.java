package androidx.base;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;

/** Round book-keeping of the multi-source drive search. */
public final class gj {
    /** Entry key -> gj.a (raw, as the search screen reads it). */
    public final LinkedHashMap a = new LinkedHashMap();
    /** Keys queued in this round. */
    public final ArrayDeque<String> b = new ArrayDeque<>();
    /** Entries running. */
    public int c;
    /** Entries started in this round. */
    public int d;
    /** A round is active. */
    public boolean e;

    public static String b(String sectionPath, String accountId, String itemId) {
        return sectionPath + "\n" + accountId + "\n" + itemId;
    }

    /** A running entry answered: ok with the next cursor ("" = no more), or failed. */
    public void a(String key, boolean ok, String nextCursor) {
        a entry = (a) this.a.get(key);
        if (entry == null || !entry.b) return;
        entry.b = false;
        c--;
        if (!ok) {
            entry.c = true;
            return;
        }
        entry.c = false;
        if (nextCursor == null || nextCursor.isEmpty()) {
            entry.d = true;
        } else if (nextCursor.equals(entry.a)) {
            entry.e = true;
            entry.d = true;
        } else {
            entry.a = nextCursor;
        }
    }

    /** Ends the round; entries still running count as failed so Retry queues them. */
    public void d() {
        e = false;
        b.clear();
        for (Object value : this.a.values()) {
            a entry = (a) value;
            if (entry.b) {
                entry.b = false;
                entry.c = true;
            }
        }
        c = 0;
    }

    public static final class a {
        /** Cursor. */
        public String a = "";
        public boolean b;
        /** Failed, can be retried. */
        public boolean c;
        /** Exhausted. */
        public boolean d;
        /** Stopped because the cursor did not move. */
        public boolean e;
    }
}
