/*
 * A logger that discards every message; both throwable methods return this same instance, so
 * chained calls stay on the no-op logger.
 */
package unnamed;

public final class NoOpLogger2 implements LoggingApi, ChainedLogger {
    @Override
    public final ChainedLogger clearThrowable() {
        return this;
    }

    @Override
    public final void logMessage(String message, Object[] params) {
    }

    @Override
    public final ChainedLogger withThrowable(Throwable t) {
        return this;
    }
}
