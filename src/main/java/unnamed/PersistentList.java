/*
 * An immutable list of at most 32 elements, backed by one array of exactly that size. Every change
 * copies the array and returns a new list, and this list stays untouched. Growing past 32 elements
 * hands off to PersistentVector: the full 32-slot array goes in along with a fresh 32-slot array
 * that holds the overflow. Bulk additions past 32 go through a PersistentVectorBuilder instead.
 * Size is read from the array length, so each array given to the constructor must hold exactly the
 * list's elements.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

public final class PersistentList<E> extends AbstractPersistentList<E> implements SubListable<E> {
    public static final PersistentList EMPTY = new PersistentList<>(new Object[0]);
    public final Object[] elements;

    public PersistentList(Object[] elements) {
        this.elements = elements;
    }

    @Override
    public final AbstractPersistentList append(E value) {
        int i = size();
        Object[] objArr = this.elements;
        // Below 32, the copy grows by one slot, so size 3 becomes a 4-slot array with the value at
        // index 3. At exactly 32, this array becomes the first block of a vector of size 33, whose
        // second array holds only the new value.
        if (i < 32) {
            Object[] copyOf = Arrays.copyOf(objArr, i + 1);
            copyOf[size()] = value;
            return new PersistentList(copyOf);
        }
        Object[] objArr2 = new Object[32];
        objArr2[0] = value;
        return new PersistentVector(objArr, objArr2, i + 1, 0);
    }

    @Override
    public final AbstractPersistentList insert(int i, E obj) {
        IndexChecks.checkPositionIndex(i, size());
        // Inserting at the end is an append, which also handles the overflow at 32 elements.
        if (i == size()) {
            return append(obj);
        }
        Object[] objArr = this.elements;
        if (size() < 32) {
            Object[] objArr2 = new Object[size() + 1];
            AppUtils.copyObjectRange(objArr, 0, objArr2, i, 6);
            AppUtils.copyObjects(objArr, i + 1, objArr2, i, size());
            objArr2[i] = obj;
            return new PersistentList(objArr2);
        }
        // A full list keeps its 32 slots. The new value goes to i, and the old element at index 31
        // becomes the first entry of the vector's second array. For example, inserting at 5 gives
        // a vector of size 33.
        Object[] copyOf = Arrays.copyOf(objArr, objArr.length);
        AppUtils.copyObjects(objArr, i + 1, copyOf, i, size() - 1);
        copyOf[i] = obj;
        Object obj2 = objArr[31];
        Object[] objArr3 = new Object[32];
        objArr3[0] = obj2;
        return new PersistentVector(copyOf, objArr3, size() + 1, 0);
    }

    @Override
    public final AbstractPersistentList appendAll(Collection<? extends E> collection) {
        int i = size();
        // A total of up to 32 stays flat: 30 plus 2 gives a 32-slot list, while 30 plus 3 goes
        // through the builder. The copy is filled in the order of the collection's iterator.
        if (collection.size() + i <= 32) {
            int size = collection.size() + size();
            Object[] copyOf = Arrays.copyOf(this.elements, size);
            int size2 = size();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                copyOf[size2] = it.next();
                size2++;
            }
            return new PersistentList(copyOf);
        }
        PersistentVectorBuilder builder = builder();
        builder.addAll(collection);
        return builder.build();
    }

    @Override
    public final PersistentVectorBuilder builder() {
        // Passes this list and its array to the builder, which appendAll uses when the result
        // would exceed 32 elements.
        return new PersistentVectorBuilder(this, null, this.elements, 0);
    }

    @Override
    public final E get(int i) {
        IndexChecks.checkElementIndex(i, size());
        return (E) this.elements[i];
    }

    @Override
    public final int getSize() {
        return this.elements.length;
    }

    @Override
    public final AbstractPersistentList removeAll(CollectionPredicate collectionPredicate) {
        int i = size();
        Object[] objArr = this.elements;
        // The array is copied only at the first element the predicate accepts. From then on, i2 is
        // the write position, and each kept element moves down to it. For example, removing b from
        // [a, b, c] copies at index 1, writes c to index 1 and keeps 2 slots, giving [a, c]. With
        // no match, i2 stays at the size and this same list is returned. When every element
        // matches, EMPTY is returned.
        int i2 = i;
        boolean z = false;
        int i3 = 0;
        Object[] objArr2 = objArr;
        while (i3 < i) {
            Object obj = objArr[i3];
            if (((Boolean) collectionPredicate.invoke(obj)).booleanValue()) {
                if (!z) {
                    objArr2 = Arrays.copyOf(objArr, objArr.length);
                    z = true;
                    i2 = i3;
                }
            } else if (z) {
                objArr2[i2] = obj;
                i2++;
            }
            i3++;
        }
        if (i2 == size()) {
            return this;
        }
        if (i2 == 0) {
            return EMPTY;
        }
        return new PersistentList(AppUtils.copyObjectsRange(objArr2, 0, i2));
    }

    @Override
    public final AbstractPersistentList removeAt(int i) {
        IndexChecks.checkElementIndex(i, size());
        // Removing the only element returns the shared EMPTY list. Otherwise the result is one
        // slot shorter, with the elements after i moved down.
        if (size() == 1) {
            return EMPTY;
        }
        int size = size() - 1;
        Object[] objArr = this.elements;
        Object[] copyOf = Arrays.copyOf(objArr, size);
        AppUtils.copyObjects(objArr, i, copyOf, i + 1, size());
        return new PersistentList(copyOf);
    }

    @Override
    public final int indexOf(Object obj) {
        return ArrayUtils.indexOf(this.elements, obj);
    }

    @Override
    public final AbstractPersistentList setAt(int i, E obj) {
        IndexChecks.checkElementIndex(i, size());
        Object[] objArr = this.elements;
        // The copy keeps the original length, so only the slot at i differs.
        Object[] copyOf = Arrays.copyOf(objArr, objArr.length);
        copyOf[i] = obj;
        return new PersistentList(copyOf);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        Object[] objArr = this.elements;
        // Scans from the end. A null is matched with ==, anything else with the argument's equals,
        // and -1 means no match.
        if (obj == null) {
            for (int length = objArr.length - 1; -1 < length; length--) {
                if (objArr[length] == null) {
                    return length;
                }
            }
        } else {
            for (int length2 = objArr.length - 1; -1 < length2; length2--) {
                if (obj.equals(objArr[length2])) {
                    return length2;
                }
            }
        }
        return -1;
    }

    @Override
    public final ListIterator<E> listIterator(int i) {
        // A start equal to size() is allowed and gives an iterator that sits after the last
        // element.
        IndexChecks.checkPositionIndex(i, size());
        return new ArrayIterator(this.elements, i, size());
    }
}
