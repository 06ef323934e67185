/*
 * Transition2 whose transform returns each index unchanged.
 */
package unnamed;

public final class IdentityLongMapper extends Transition2 {
    public IdentityLongMapper(Source source, Source other, int i) {
        super(source, other, i);
    }

    @Override
    public final long transform(long index) {
        return index;
    }
}
