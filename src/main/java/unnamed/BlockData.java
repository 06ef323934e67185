/*
 * Mutable holder for a block string and its retry count, with a field-listing toString.
 */
package unnamed;

public final class BlockData {
    public String block;
    public int retryCount;

    @Override
    public final String toString() {
        return "BlockData{" +
                "block='" + block + '\'' +
                ", retryCount=" + retryCount +
                '}';
    }
}
