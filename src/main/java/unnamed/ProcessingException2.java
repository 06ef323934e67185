/*
 * Checked exception offering the three usual constructors, taking a message, a cause or both, with
 * no extra fields or behaviour.
 */
package unnamed;

public class ProcessingException2 extends Exception {
    public ProcessingException2(String message) {
        super(message);
    }

    public ProcessingException2(Throwable cause) {
        super(cause);
    }

    public ProcessingException2(String message, Throwable cause) {
        super(message, cause);
    }

}
