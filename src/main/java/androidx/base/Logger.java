package androidx.base;

import java.util.logging.Level;

/**
 * Logging sink with separate paths for plain messages and throwables.
 */
public interface Logger {
    void log(Level level, String message);

    void logThrowable(Level level, String message, Throwable throwable);

    public final class ConsoleLogger implements Logger {
        // Only the stack trace is written; level and message are dropped.
        @Override
        public final void logThrowable(Level level, String message, Throwable throwable) {
            // Goes to standard output, not standard error.
            throwable.printStackTrace(System.out);
        }

        // Plain messages are discarded.
        @Override
        public final void log(Level level, String message) {
        }
    }
}
