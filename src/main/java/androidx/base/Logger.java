/*
 * Defines a two-method logging contract and a console implementation that prints each entry as
 * "LEVEL: message" to standard output, with any throwable's stack trace following on that same
 * stream.
 */
package androidx.base;

import java.util.logging.Level;

public interface Logger {
    void log(Level level, String message);

    void logThrowable(Level level, String message, Throwable throwable);

    public final class ConsoleLogger implements Logger {
        // The level and message, then the stack trace.
        @Override
        public final void logThrowable(Level level, String message, Throwable throwable) {
            log(level, message);
            throwable.printStackTrace(System.out);
        }

        @Override
        public final void log(Level level, String message) {
            System.out.println(level + ": " + message);
        }
    }
}
