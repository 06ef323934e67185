/*
 * Checked IOException subtype with the usual message and cause constructors, so callers can catch
 * it separately from other I/O errors.
 */
package unnamed;

import java.io.IOException;

public class DecodeException extends IOException {
    public DecodeException() {
        super();
    }

    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public DecodeException(Throwable cause) {
        super(cause);
    }
}
