package unnamed;

import java.io.IOException;

/**
 * Thrown by StreamWrapper's default wrapForRead/wrapForWrite when a wrapper does not support the
 * direction asked for.
 */
public final class UnsupportedStreamOperationException extends IOException {
    public UnsupportedStreamOperationException(String message) {
        super(message);
    }
}
