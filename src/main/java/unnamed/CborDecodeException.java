/*
 * IOException subtype signalling a CBOR decoding failure, built from either a message or an
 * underlying cause.
 */
package unnamed;

import java.io.IOException;

/**
 * Exception thrown during decoding errors.
 */
public final class CborDecodeException extends IOException {
    public CborDecodeException(String message) {
        super(message);
    }

    public CborDecodeException(String message, Throwable cause) {
        super("Error in decoding CborValue from bytes", cause);
    }
}
