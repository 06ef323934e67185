/*
 * Log handler bound to an EyeLogger. Before the base class decides whether to log a record, it
 * scans the handler's metadata for an entry whose key is labelled "eye3tag". If one exists and
 * neither the primary key nor the size key has a value, it adds the size key set to SMALL. The
 * handler reports the default shared instance and itself as its API.
 */
package unnamed;

import java.util.Objects;
import java.util.logging.Level;

public final class EyeLogHandler extends ServiceHolder2 implements LogInterceptor {
    public final EyeLogger logger;

    public EyeLogHandler(EyeLogger logger, Level level) {
        super(level);
        // A null logger is rejected at construction.
        Objects.requireNonNull(logger);
        this.logger = logger;
    }

    @Override
    public final boolean shouldLog(HealthReportHandler logRecord) {
        MapSource mapSource = getMetadata();
        int count = mapSource.size();
        int index = 0;
        // only entries tagged "eye3tag" get the default size key
        while (index < count) {
            if (mapSource.getKey(index).label != "eye3tag") {
                index++;
                continue;
            }
            if (mapSource.findValue(MallProductSource.PRIMARY_KEY) == null) {
                PreloadState sizeKey = MallProductSource.SIZE_KEY;
                if (mapSource.findValue(sizeKey) == null) {
                    addMetadata(sizeKey, StackSize.SMALL);
                }
            }
            // The scan stops at the first tagged entry whether or not the size key was added.
            break;
        }
        // The added metadata is in place before the base class decides on the record.
        return super.shouldLog(logRecord);
    }

    @Override
    public final SharedInstanceHolder getSharedInstance() {
        return SharedInstanceHolder.DEFAULT;
    }

    @Override
    public final EyeLogger getLogger() {
        return this.logger;
    }

    @Override
    public final EyeLogHandler api() {
        return this;
    }
}
