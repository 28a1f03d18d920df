package androidx.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads a line's spider jar: probe (fetch and check), then load on a single worker within 30 s.
 * A new load supersedes the one before; the worker takes one load at a time and rejects another.
 */
public final class JarLoader {
    private static JarLoader instance;

    public volatile Session activeSession;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Executor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new SynchronousQueue<>());
    /** The spider jar of the current line, null until one has loaded. */
    public volatile ClassLoader classLoader;

    public static synchronized JarLoader get() {
        if (instance == null) instance = new JarLoader();
        return instance;
    }

    /** Main thread. The callback is called once, on the main thread, unless the load is cancelled or superseded. */
    public ProbeTask load(String url, ResultCallback callback) {
        Session old = activeSession;
        Session session = new Session();
        activeSession = session;
        if (old != null) old.close();
        ProbeTask task = new ProbeTask(this, session, callback);
        JarProbe probe = new JarProbe(url, handler);
        probe.start(new JarProbeCallback(this, task, session, probe, callback));
        return task;
    }

    public interface ProbeCallback {
    }

    public static final class ProbeTask {
        public final JarLoader loader;
        public final Session session;
        public final ResultCallback callback;
        private volatile boolean cancelled;

        public ProbeTask(JarLoader loader, Session session, ResultCallback callback) {
            this.loader = loader;
            this.session = session;
            this.callback = callback;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /** Main thread. */
        public void cancel() {
            cancelled = true;
            if (loader.activeSession == session) loader.activeSession = null;
            session.close();
        }

        public void error(String message) {
            EventLog.getInstance().log("MainJar", "stage=JAR_LOAD error=" + message);
            callback.onResult(false, message);
        }
    }
}
