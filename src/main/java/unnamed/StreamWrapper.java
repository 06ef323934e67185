/*
 * Names a stream transform whose default read and write wrappers reject the operation: each closes
 * the given stream and then throws UnsupportedStreamOperationException naming getName().
 * Implementations override only the directions they support.
 */
package unnamed;

public interface StreamWrapper {
    String getName();

    default java.io.InputStream wrapForRead(java.io.InputStream inputStream) throws java.io.IOException {
        // The stream is closed before the throw, so the caller's stream is not left open; a null
        // stream is simply passed over.
        if (inputStream != null) {
            inputStream.close();
        }
        throw new UnsupportedStreamOperationException("wrapForRead not supported by " + getName());
    }

    default java.io.OutputStream wrapForWrite(java.io.OutputStream outputStream) throws java.io.IOException {
        if (outputStream != null) {
            outputStream.close();
        }
        throw new UnsupportedStreamOperationException("wrapForWrite not supported by " + getName());
    }
}
