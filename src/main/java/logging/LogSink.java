/*
 * Output target for dispatched logs; isLoggable is checked before each printLog.
 */
package logging;

public interface LogSink {

    void printLog(int level, String tag, String msg);

    boolean isLoggable(int level, String tag);
}
