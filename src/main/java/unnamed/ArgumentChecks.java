package unnamed;

/**
 * Utility class for method argument assertions.
 */
public final class ArgumentChecks {

    /**
     * Fail immediately with an IllegalArgumentException.
     * @param message Description of failure.
     */
    public static void failWith(String message) {
        // This never returns normally, so callers can rely on control stopping here.
        throw new IllegalArgumentException(message);
    }

}
