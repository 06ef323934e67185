/*
 * An IllegalStateException whose getMessage returns the string passed to the constructor, kept in
 * its own field.
 */
package unnamed;

public final class MessageStateException extends IllegalStateException {
    public static final int $stable = 8;
    private final String message;

    public MessageStateException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
