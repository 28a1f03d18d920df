package androidx.base;

import java.util.ArrayList;
import java.util.List;

/** Actions that run once when the session is closed; a closed session runs a new action at once. */
public final class Session {
    private final List<Runnable> actions = new ArrayList<>();
    private boolean closed;

    public boolean register(Runnable action) {
        synchronized (this) {
            if (!closed) {
                actions.add(action);
                return true;
            }
        }
        action.run();
        return false;
    }

    public void close() {
        List<Runnable> list;
        synchronized (this) {
            if (closed) return;
            closed = true;
            list = new ArrayList<>(actions);
            actions.clear();
        }
        for (Runnable action : list) action.run();
    }
}
