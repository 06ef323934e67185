/*
 * Unchecked exception for plugin errors, built from a cause, a message with a cause, or a message
 * alone.
 */
package unnamed;

public class PluginException extends RuntimeException {
    private static final long serialVersionUID = -4738336175050337570L;

    public PluginException(Throwable thrown) {
        super(thrown);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }

    public PluginException(String message) {
        super(message);
    }
}
