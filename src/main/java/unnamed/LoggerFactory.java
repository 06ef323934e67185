/*
 * Turns a resource name into a new ConfiguredLogHandler that shares this factory's level, tag set
 * and serializer; each call builds a separate handler.
 */
package unnamed;

import java.util.Set;
import java.util.logging.Level;

public final class LoggerFactory implements UrlResolver {
    public final Level level;
    public final Set tags;
    public final Serializer sink;

    public LoggerFactory(Level level, Set tags, Serializer sink) {
        this.level = level;
        this.tags = tags;
        this.sink = sink;
    }

    @Override
    public final LogHandler resolve(String resourceName) {
        return new ConfiguredLogHandler(resourceName, this.level, this.tags, this.sink);
    }
}
