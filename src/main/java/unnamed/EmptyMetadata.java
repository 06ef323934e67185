/*
 * Shared empty MapSource of size zero: indexed key and value reads throw
 * IndexOutOfBoundsException, while a lookup by key returns null.
 */
package unnamed;

public final class EmptyMetadata extends MapSource {
    public static final EmptyMetadata EMPTY = new EmptyMetadata();

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final MetadataKey getKey(int i) {
        throw new IndexOutOfBoundsException("cannot read from empty metadata");
    }

    @Override
    public final Object getValue(int i) {
        throw new IndexOutOfBoundsException("cannot read from empty metadata");
    }

    /**
     * A lookup by key reports absence rather than throwing.
     */
    @Override
    public final Object getValue(MetadataKey key) {
        return null;
    }
}
