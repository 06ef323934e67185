/*
 * Closeable binder that sets a string, double, long, blob or null value at a parameter index.
 */
package unnamed;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
    void putString(int index, String value);

    void putDouble(int index, double value);

    void putLong(int index, long value);

    void putBlob(int index, byte[] value);

    void putNull(int index);
}
