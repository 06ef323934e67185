/*
 * Unchecked exception for canceled operations. The no-argument form carries a default message.
 */
package unnamed;

public class CancelException extends RuntimeException {
    public CancelException() {
        this(null);
    }

    public CancelException(String message) {
        super(message != null ? message.toString() : "The operation has been canceled.");
    }
}
