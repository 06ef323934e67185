/*
 * List iterator over a tree of 32-slot arrays. path holds the nodes from the root down to the leaf
 * that contains the current index. next and previous read that leaf directly and rebuild only the
 * levels whose slot changed when they cross a leaf boundary.
 */
package unnamed;

public final class PersistentVectorIterator<E> extends IndexedListIterator<E> {
    public boolean endReached;
    public Object[] path;
    public int treeHeight;

    public PersistentVectorIterator(Object[] root, int index, int size, int treeHeight) {
        super(index, size);
        this.treeHeight = treeHeight;
        Object[] path = this.path = new Object[treeHeight];
        int atEnd;
        if (index == size) {
            atEnd = 1;
        } else {
            atEnd = 0;
        }

        // When index equals size, the path is built for the last element (index - 1). previous can
        // then return it without realigning.
        this.endReached = atEnd != 0;
        path[0] = root;
        this.fillPath(index - atEnd, 1);
    }

    public final E currentElement() {
        int leafIndex = this.index & 31;
        Object leaf = this.path[this.treeHeight - 1];
        leaf.getClass();
        return (E) ((Object[]) leaf)[leafIndex];
    }

    public final void fillPath(int index, int startLevel) {
        // Each level uses a 5-bit group of index, highest first. With treeHeight 2 and startLevel
        // 1, the shift is 5, so the leaf is picked from the root.
        int shift = (this.treeHeight - startLevel) * 5;

        while(startLevel < this.treeHeight) {
            Object[] path = this.path;
            Object parent = path[startLevel - 1];
            parent.getClass();
            path[startLevel] = ((Object[]) parent)[ConcurrentUtils.extractBits(index, shift)];
            shift -= 5;
            ++startLevel;
        }

    }

    public final void alignPath(int indexPredicate) {
        int shift;
        // Counts the low 5-bit groups of index that equal indexPredicate. A 0 after next means a
        // new leaf was entered, and a 31 after previous means an earlier one. For example, moving
        // from 31 to 32 stops at shift 5, so only the leaf level is refilled.
        for(shift = 0; ConcurrentUtils.extractBits(this.index, shift) == indexPredicate; shift += 5) {
        }

        if (shift > 0) {
            int level = this.treeHeight - 1 - shift / 5;
            this.fillPath(this.index, level + 1);
        }

    }

    @Override
    public final E next() {
        if (this.hasNext()) {
            E element = this.currentElement();
            ++this.index;
            if (this.index == this.size) {
                this.endReached = true;
                return element;
            } else {
                this.alignPath(0);
                return element;
            }
        } else {
            Preconditions.noSuchElement();
            return null;
        }
    }

    @Override
    public final E previous() {
        if (this.hasPrevious()) {
            --this.index;
            if (this.endReached) {
                this.endReached = false;
                return this.currentElement();
            } else {
                this.alignPath(31);
                return this.currentElement();
            }
        } else {
            Preconditions.noSuchElement();
            return null;
        }
    }
}
