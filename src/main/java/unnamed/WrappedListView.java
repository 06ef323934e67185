/*
 * Set view over a SourceCollection. Iteration goes through the list from asList(), starting at
 * index 0; getSource returns the wrapped collection, and createSetView wraps this view in an
 * EntryListView.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public final class WrappedListView extends ListBackedSet {
    final SourceCollection source;

    public WrappedListView(SourceCollection collection) {
        // A null collection fails here with NullPointerException.
        Objects.requireNonNull(collection);
        this.source = collection;
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final IteratorBase createListIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final BaseCollection getSource() {
        return this.source;
    }

    @Override
    public final ElementList createSetView() {
        return new EntryListView(this);
    }
}
