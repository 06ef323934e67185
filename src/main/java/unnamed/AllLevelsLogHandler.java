/*
 * Resolves a logger name for each record and hands the record to LogDispatcher with level ALL, the
 * default tags and the default formatter. The name is the LOGGER_NAME metadata value if present,
 * otherwise the name field, otherwise the call site's class name with any nested-class suffix
 * removed. isLoggable accepts every level.
 */
package unnamed;

import java.util.Set;
import java.util.logging.Level;

public final class AllLevelsLogHandler extends LogHandler {
    public final Level level;
    public final Set tags;
    public final Serializer formatter;

    public AllLevelsLogHandler(String str) {
        super(str);
        Level level = Level.ALL;
        Set defaultTags = LogDispatcher.DEFAULT_TAGS;
        this.level = level;
        this.tags = LogDispatcher.DEFAULT_TAGS;
        this.formatter = LogDispatcher.DEFAULT_FORMATTER;
    }

    @Override
    public final boolean isLoggable(Level level) {
        return true;
    }

    @Override
    public final void log(ServiceHolder2 middleware) {
        String str = (String) middleware.getMetadata().findValue(LogKeys.LOGGER_NAME);
        if (str == null) {
            str = this.name;
        }
        if (str == null) {
            CallSite logSite = middleware.logSite;
            if (logSite != null) {
                str = logSite.getClassName();
                // 46 is '.' and 36 is '$', and the '$' search starts after the last dot, so
                // "a.b.Outer$Inner" becomes "a.b.Outer" while a name with no '$' is kept whole.
                int lastIndexOf = str.lastIndexOf(46);
                int indexOf = str.indexOf(36, lastIndexOf);
                if (indexOf >= 0) {
                    str = str.substring(0, indexOf);
                }
            } else {
                // With no name and no call site no name can be derived, so the record is never
                // dispatched.
                ThrowingConsumer.throwIllegalState("cannot request log site information prior to postProcess()");
                return;
            }
        }
        LoggerRegistry.getLogger(str);
        LogDispatcher.dispatch(middleware, this.level, this.tags, this.formatter);
    }
}
