/*
 * A list iterator base whose add and set always throw UnsupportedOperationException, so subclasses
 * supply only navigation and reading.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ImmutableListIterator extends com.google.common.collect.UnmodifiableIterator implements ListIterator {

    @Override
    @Deprecated
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
