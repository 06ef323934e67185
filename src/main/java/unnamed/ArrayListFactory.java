/*
 * Supplies a new empty ArrayList each time the pool asks for an object.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayListFactory implements com.bumptech.glide.util.pool.FactoryPools.Factory {
    @Override
    public final Object create() {
        return new ArrayList();
    }
}
