/*
 * Statement contract: bind parameters by index, step through result rows, read columns of the
 * current row, and reset for reuse; closing comes from AutoCloseable.
 */
package unnamed;

public interface Closeable2 extends AutoCloseable {
    void bindBlob(int index, byte[] value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindText(int index, String value);

    byte[] getBlob(int index);

    /**
     * Reads column 0 as a long; any non-zero value counts as true, so 2 and -1 both give true.
     */
    default boolean getBoolean() {
        return getLong(0) != 0;
    }

    int getColumnCount();

    String getColumnName(int index);

    long getLong(int index);

    String getText(int index);

    boolean isNull(int index);

    void reset();

    boolean step();
}
