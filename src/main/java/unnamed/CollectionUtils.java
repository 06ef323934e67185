/*
 * Converts TypeDescriptor data into standard collections: a set of the descriptor's names, or an
 * array built from a list, with a shared empty array for null or empty input.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CollectionUtils {
    public static final TypeDescriptor[] EMPTY = new TypeDescriptor[0];

    public static final Set toSet(TypeDescriptor typeDescriptor) {
        // getClass() serves as a null check and throws NullPointerException before any work is
        // done.
        typeDescriptor.getClass();
        // Set-backed descriptors return their getNames() result. Others are walked index by index,
        // so duplicate names collapse to one entry.
        if (typeDescriptor instanceof SetBackedItem) {
            return ((SetBackedItem) typeDescriptor).getNames();
        }
        HashSet names = new HashSet(typeDescriptor.getSize());
        int size = typeDescriptor.getSize();
        for (int i = 0; i < size; i++) {
            names.add(typeDescriptor.getName(i));
        }
        return (Set) names;
    }

    public static final TypeDescriptor[] toArrayOrEmpty(List typeDescriptorCollection) {
        TypeDescriptor[] array;
        // Null and empty lists both lead to the shared EMPTY array, so callers never receive null.
        if (typeDescriptorCollection == null || ((Collection) typeDescriptorCollection).isEmpty()) {
            typeDescriptorCollection = null;
        }
        return (typeDescriptorCollection == null || (array = (TypeDescriptor[]) ((Collection) typeDescriptorCollection).toArray(new TypeDescriptor[0])) == null) ? EMPTY : array;
    }
}
