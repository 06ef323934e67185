/*
 * BaseChunk whose getType always reports the fixed value 7, for every instance.
 */
package unnamed;

public final class FixedTypeProvider extends BaseChunk {
    @Override
    public final int getType() {
        return 7;
    }
}
