/*
 * Iterates over a ViewGroup's children by index and reads the live child count on each check, so
 * views added or removed between calls are seen.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ViewGroupChildIterator implements Iterator, KMappedMarker {
    public int index = 0;
    public final ViewGroup parent;

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.parent.getChildCount();
    }

    public ViewGroupChildIterator(ViewGroup parent) {
        this.parent = parent;
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Past the last child, getChildAt returns null, which is turned into an
        // IndexOutOfBoundsException.
        View child = this.parent.getChildAt(this.index++);
        if (child != null) {
            return child;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Steps back onto the child just returned and removes it, and the next child shifts into
        // its slot: with index 3, the view at 2 is removed and the old view at 3 is returned next.
        int i = this.index - 1;
        this.index = i;
        this.parent.removeViewAt(i);
    }
}
