/*
 * Object cache whose create method returns a new ObjectPool built with 0; the constructor argument
 * goes to ObjectCache.
 */
package unnamed;

public final class ArrayPoolFactory extends ObjectCache {
    public ArrayPoolFactory(int i) {
        super(i);
    }

    @Override
    public final Object create() {
        return new ObjectPool(0);
    }
}
