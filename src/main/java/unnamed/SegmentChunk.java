/*
 * BaseChunk subtype whose type code is always 2, carrying a FixedTypeProvider and an enabled flag.
 */
package unnamed;

public final class SegmentChunk extends BaseChunk {

    public FixedTypeProvider provider;

    public boolean enabled;

    @Override
    public final int getType() {
        return 2;
    }
}
