/*
 * Checked exception that carries only a message and adds no fields or behaviour to Exception.
 */
package unnamed;

public final class SniffException extends Exception {
    public SniffException(String message) {
        super(message);
    }
}
