/*
 * Iterates the direct children of one ViewTreeNode in a GroupTable and wraps each child as its own
 * iterable. A child SourceLocation becomes an IndexedIterable over its location. A child
 * ViewTreeNode becomes a ScopedIterable with a ChildGroupPath built from context and the child's
 * index. The table version is read once, in the constructor, and handed to every IndexedIterable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class GroupIterator implements Iterator<Object>, KMappedMarker {
    public final AbstractStructWriter context;
    public final ViewTreeNode groups;
    public final int groupIndex;
    /**
     * Index of the next child to return; it starts at 0 and only grows.
     */
    public int position;
    public final GroupTable table;
    public final int version;

    public GroupIterator(GroupTable table, int groupIndex, ViewTreeNode groups, AbstractStructWriter context) {
        this.table = table;
        this.groupIndex = groupIndex;
        this.groups = groups;
        this.context = context;
        this.version = table.version;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        ArrayList arrayList = this.groups.children;
        // A node whose children list is null has nothing to iterate.
        return arrayList != null && this.position < arrayList.size();
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object obj;
        ArrayList arrayList = this.groups.children;
        if (arrayList != null) {
            int i = this.position;
            // position is advanced before the child is wrapped, so position - 1 below is the index
            // of the child just taken; calling next past the end throws from ArrayList.get.
            this.position = i + 1;
            obj = arrayList.get(i);
        } else {
            obj = null;
        }
        boolean z = obj instanceof SourceLocation;
        GroupTable groupTable = this.table;
        if (z) {
            return new IndexedIterable(groupTable, ((SourceLocation) obj).location, this.version);
        }
        if (obj instanceof ViewTreeNode) {
            return new ScopedIterable(groupTable, this.groupIndex, (ViewTreeNode) obj, new ChildGroupPath(this.context, this.position - 1));
        }
        // Reached for a null children list or any other child type; if fail returns,
        // AppRuntimeException is thrown.
        Assertions4.fail("Unexpected group information structure");
        throw new AppRuntimeException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
