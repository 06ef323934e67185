/*
 * Static facade over a single LogDispatcher. error passes no Throwable, and logObject logs
 * String.valueOf of the object at debug level.
 */
package logging;

public final class Logger {

    private static LogApi delegate = new LogDispatcher();

    public static void logObject(Object value) {
        delegate.debugObject(value);
    }

    public static void info(String msg, Object... args) {
        delegate.info(msg, args);
    }

    public static void warn(String msg, Object... args) {
        delegate.warn(msg, args);
    }

    public static void error(String msg, Object... args) {
        delegate.error(null, msg, args);
    }
}
