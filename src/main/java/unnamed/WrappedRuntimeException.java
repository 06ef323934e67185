package unnamed;

/**
 * A {@link RuntimeException} that wraps the actual thrown {@link Throwable}.
 */
public final class WrappedRuntimeException extends RuntimeException {

    /**
     * Passes the message and cause unchanged to RuntimeException.
     */
    public WrappedRuntimeException(
            String message, Throwable cause) {
        super(message, cause);
    }
}
