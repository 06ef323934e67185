package unnamed;

import java.util.Arrays;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public abstract class SourceLogHandler extends Handler {
    public int sourcePathElements = 3;

    /**
     * Initialize a logging handler with the source class displayed to a certain number of path
     * elements.
     *
     * @param sourcePathElements : The number of path elements to display for the source of a logging result.
     */
    public SourceLogHandler(int sourcePathElements) {
        this.sourcePathElements = sourcePathElements;
    }

    /**
     * Initialize a logging handler with the source class displayed to its last three path elements.
     */
    public SourceLogHandler() {
    }

    @Override
    public void close() throws SecurityException {
    }

    @Override
    public void flush() {
    }

    /**
     * Keeps the last sourcePathElements parts of the class name, then the method. With 3,
     * com.example.app.ui.Main and run give app.ui.Main.run.
     */
    public String getSource(LogRecord record) {
        StringBuilder sourceBuilder = new StringBuilder(180);
        String sourceString = record.getSourceClassName();
        String[] packageElements = sourceString.split("\\.");
        if (packageElements.length > sourcePathElements) {
            packageElements = Arrays.copyOfRange(packageElements, packageElements.length -
                    sourcePathElements, packageElements.length);
        }
        for (String p1 : packageElements) {
            sourceBuilder.append(p1).append(".");
        }
        sourceBuilder.append(record.getSourceMethodName());
        return sourceBuilder.toString();
    }

    public abstract void log(LogEntry p1);

    /**
     * Every record is converted and passed to log; no level check is made here.
     */
    @Override
    public void publish(LogRecord record) {
        log(new LogEntry(record.getLevel(), getSource(record), record.getMessage()));
    }
}
