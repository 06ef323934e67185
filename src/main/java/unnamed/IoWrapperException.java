/*
 * IOException subtype whose two constructors take either a wrapped cause or a plain message.
 */
package unnamed;

import java.io.IOException;

// 自定义 IoWrapperException
public final class IoWrapperException extends IOException {
    public IoWrapperException(Throwable cause) {
        super(cause);
    }
    public IoWrapperException(String message) {
        super(message);
    }
}
