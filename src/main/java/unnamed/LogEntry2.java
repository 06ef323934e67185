/*
 * An immutable log record that captures the level, source, message, creating thread's name and
 * creation time in epoch milliseconds. toString renders them as level, HH:mm:ss:SSS time, thread,
 * source and message.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

public final class LogEntry2 {
    public final Level level;
    public final Long timestamp = new Date().getTime();
    public final String source;
    public final String message;
    public final String threadName;

    public LogEntry2(final Level level, final String source, final String message) {
        this.threadName = Thread.currentThread().getName();
        this.level = level;
        this.source = source;
        this.message = message;
    }

    @Override
    public String toString() {
        // A fresh formatter is built on each call, since SimpleDateFormat instances are not
        // thread-safe to share; the time uses the default time zone.
        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss:SSS");
        return this.level + " - " + timeFormat.format(new Date(this.timestamp)) + " - " + this.threadName + " : " + this.source + " : " + this.message;
    }
}
