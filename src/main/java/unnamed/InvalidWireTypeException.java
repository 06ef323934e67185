/*
 * Exception for a message tag whose wire type is invalid; it always carries the same fixed
 * message.
 */
package unnamed;

public final class InvalidWireTypeException extends ConfigException {
    public InvalidWireTypeException(String str) {
        super("Protocol message tag had invalid wire type.");
    }
}
