/*
 * Checked exception that may carry a cause and also exposes it through getRootCause.
 */
package unnamed;

/**
 * Провоцирует исключение у родительского класса с возможностью хранения дочернего исключения
 */
public class RootCauseException extends Exception {

    /**
     * Set only by the two constructors that take a Throwable. Otherwise getRootCause returns null.
     */
    private Throwable rootCause;

    public RootCauseException(String detailMessage) {
        super(detailMessage);
    }

    public RootCauseException() {
    }

    public RootCauseException(Throwable throwable) {
        // Passing the throwable to super also makes it the value returned by getCause().
        super(throwable);
        rootCause = throwable;
    }

    public RootCauseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        rootCause = throwable;
    }

    public Throwable getRootCause() {
        return rootCause;
    }
}
