/*
 * Abstract named log sink: subclasses decide which levels pass and how records are written, and
 * logError does nothing by default.
 */
package unnamed;

import java.util.logging.Level;

public abstract class LogHandler {

    public final String name;

    public LogHandler(String name) {
        this.name = name;
    }

    public abstract boolean isLoggable(Level level);

    public abstract void log(LogRecord2 logRecord2);

    public void logError(RuntimeException exception, LogRecord2 logRecord) {
    }


}
