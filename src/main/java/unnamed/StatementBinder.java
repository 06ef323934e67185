package unnamed;

import java.io.Closeable;

/**
 * Binds typed values by parameter index and is released through Closeable.
 */
public interface StatementBinder extends Closeable {
    void putString(int i, String str);

    void putDouble(int i, double v);

    void putLong(int i, long v);

    void putBlob(int i, byte[] bytes);

    void putNull(int i);
}
