/*
 * Logger that forwards every call to whichever logger its atomic reference currently holds, so the
 * target can be swapped at runtime without replacing this object. The shared default starts out
 * forwarding to LoggerFactory.INSTANCE.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public final class SwitchableLogger extends AbstractLogger {

    /**
     * Read again on each call, so a swap takes effect on the next call from any thread.
     */
    public final AtomicReference delegateRef;

    public SwitchableLogger(final AbstractLogger logger) {
        this.delegateRef = new AtomicReference(logger);
    }

    @Override
    public final void log(final String string, final Level level, final boolean b) {
        ((AbstractLogger) delegateRef.get()).log(string, level, b);
    }

    @Override
    public final ValueWrapper getValueWrapper() {
        return ((AbstractLogger) delegateRef.get()).getValueWrapper();
    }

    @Override
    public final MapSource getMapSource() {
        return ((AbstractLogger) delegateRef.get()).getMapSource();
    }

    public static final SwitchableLogger defaultLogger;

    static {
        defaultLogger = new SwitchableLogger(LoggerFactory.INSTANCE);
    }
}
