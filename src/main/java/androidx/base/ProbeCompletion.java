/*
 * Loads a probed jar into a class loader and decides whether that loader gets published. The first
 * run does the slow work on the executor and then reposts this same object to loader.handler. The
 * second run publishes the loader only if this probe is the first to finish, its session is still
 * the loader's active one and its task was not cancelled. The completed flag is shared with the
 * timeout runnable, so only one of the two can report. registrationHolder carries an undo action
 * from the load to whatever runs when the result is dropped.
 */
package androidx.base;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipFile;

import dalvik.system.DexClassLoader;

/**
 * Runs twice: first on the executor, where it loads the probed jar, then on the main thread, where
 * the load reports its result unless it was timed out, superseded or cancelled meanwhile.
 */
public final class ProbeCompletion implements Runnable {
    public final JarLoader loader;
    public final AtomicBoolean completed;
    public final JarLoader.ProbeTask task;
    public final Releasable workSession;
    public final AtomicReference<Object> registrationHolder;
    public final Session session;
    public final TimeoutRunnable timeout;
    public final long deadline;
    public final JarLoader.ProbeCallback callback;
    /**
     * False until load() has run once; it decides which phase run() performs, and the post between
     * the phases orders the writes to classLoader and reason before their reads.
     */
    private boolean loaded;
    private ClassLoader classLoader;
    private String reason;

    @SuppressWarnings("unchecked")
    public ProbeCompletion(JarLoader loader, AtomicBoolean completed, JarLoader.ProbeTask task, Releasable workSession, AtomicReference registrationHolder, Session session, TimeoutRunnable timeout, long deadline, JarLoader.ProbeCallback callback) {
        this.loader = loader;
        this.completed = completed;
        this.task = task;
        this.workSession = workSession;
        this.registrationHolder = registrationHolder;
        this.session = session;
        this.timeout = timeout;
        this.deadline = deadline;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (!loaded) {
            load();
            loaded = true;
            // Reposting hands the result to the handler's thread; load() has already filled
            // classLoader and reason by this point.
            loader.handler.post(this);
            return;
        }
        // compareAndSet lets exactly one of this and the timeout claim the result; an older
        // session or a cancelled task falls to the drop branch even when loading succeeded.
        if (completed.compareAndSet(false, true) && session == loader.activeSession && !task.isCancelled()) {
            loader.handler.removeCallbacks(timeout);
            // classLoader is non-null only when load() reached LOADED; otherwise reason holds
            // NO_DEX, TIMEOUT or the exception text, and onResult gets false.
            if (classLoader != null) loader.classLoader = classLoader;
            else EventLog.getInstance().log("MainJar", "stage=JAR_LOAD reason=" + reason);
            ((ResultCallback) callback).onResult(classLoader != null, reason);
        } else {
            // Timed out, superseded or cancelled: whatever was loaded is dropped.
            new TimeoutGuard(registrationHolder, 4).run();
        }
    }

    private void load() {
        try {
            File jar = ((JarProbe) workSession).file;
            // The zip is closed by try-with-resources before the class loader opens the same file.
            try (ZipFile zip = new ZipFile(jar)) {
                if (zip.getEntry("classes.dex") == null) {
                    reason = "NO_DEX";
                    return;
                }
            }
            // Newer Android versions refuse to load writable dex files, so the jar is marked
            // read-only first.
            jar.setReadOnly();
            ClassLoader dexLoader = new DexClassLoader(jar.getPath(), null, null, JarLoader.class.getClassLoader());
            // deadline is in System.nanoTime units; a loader built after it is not kept and the
            // reason becomes TIMEOUT.
            if (System.nanoTime() > deadline) {
                reason = "TIMEOUT";
                return;
            }
            // The undo clears loader.classLoader only while it still points at this loader, so a
            // later jar's loader is left alone.
            registrationHolder.set((Releasable) () -> {
                if (loader.classLoader == dexLoader) loader.classLoader = null;
            });
            classLoader = dexLoader;
            reason = "LOADED";
        } catch (Throwable e) {
            // Any Throwable, including linkage errors, becomes the reason text while classLoader
            // stays null.
            reason = String.valueOf(e);
        }
    }
}
