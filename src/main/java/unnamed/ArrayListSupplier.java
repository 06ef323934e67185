/*
 * Supplies on demand a new ClientCallback built from the list given at construction; each get
 * builds a fresh one.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayListSupplier implements LazySupplier {
    public final ArrayList list;

    public ArrayListSupplier(ArrayList list) { this.list = list; }

    @Override
    public final Object get() { return new ClientCallback(this.list); }
}
