/*
 * An IOException subtype that carries only a message.
 */
package unnamed;

import java.io.IOException;

public final class FileStorageException extends IOException {

    public FileStorageException(String message) {
        super(message);
    }
}
