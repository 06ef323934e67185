/*
 * Formats messages, applies an optional one-shot per-thread tag and sends each line to every sink
 * whose isLoggable accepts it. The single built-in sink prints through android.util.Log, using
 * "Logger" when no tag is set, and accepts every level. log and dispatch are synchronized on the
 * instance, so sinks receive one message at a time.
 */
package logging;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

class LogDispatcher implements LogApi {

    /**
     * A tag stored here applies only to the next log call on that thread, because takeTag removes
     * it after reading.
     */
    private final ThreadLocal<String> threadTag = new ThreadLocal<>();
    private final List<LogSink> sinks = new ArrayList<>(Collections.singletonList(new LogSink() {
        @Override
        public void printLog(int level, String tag, String msg) {
            Log.println(level, tag == null ? "Logger" : tag, msg);
        }

        @Override
        public boolean isLoggable(int level, String tag) {
            return true;
        }
    }));

    private String format(String msg, Object... args) {
        // With no args the message is returned unchanged, so a "%" in it is not treated as a
        // format specifier. With args, a malformed pattern throws from String.format.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    private String takeTag() {
        String override = threadTag.get();
        if (override != null) {
            threadTag.remove();
            return override;
        }
        return null;
    }

    private synchronized void log(int level, Throwable cause, String msg,
            Object... args) {
        // A null message throws NullPointerException here. debugObject avoids this through
        // String.valueOf, which turns null into "null".
        Objects.requireNonNull(msg);
        String tag = takeTag();
        String formatted = format(msg, args);
        dispatch(level, tag, formatted, cause);
    }

    @Override
    public void info(String msg, Object... args) {
        log(Log.INFO, null, msg, args);
    }

    @Override
    public void debugObject(Object value) {
        log(Log.DEBUG, null, String.valueOf(value));
    }

    @Override
    public void warn(String msg, Object... args) {
        log(Log.WARN, null, msg, args);
    }

    @Override
    public void error(Throwable t, String msg, Object... args) {
        log(Log.ERROR, t, msg, args);
    }

    /**
     * Appends the Throwable's stack trace after " : ", or uses the trace alone when msg is null.
     * An empty result is replaced by placeholder text, so sinks never receive an empty line.
     */
    public synchronized void dispatch(int level, String tag, String msg,
            Throwable t) {
        if (t != null && msg != null) {
            msg += " : " + Log.getStackTraceString(t);
        }
        if (t != null && msg == null) {
            msg = Log.getStackTraceString(t);
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "Empty/NULL log message";
        }
        for (LogSink sink : sinks) {
            if (sink.isLoggable(level, tag)) {
                sink.printLog(level, tag, msg);
            }
        }
    }
}
