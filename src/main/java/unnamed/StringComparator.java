/*
 * Orders objects by the natural String order, and any argument that is not a String throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class StringComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        return ((String) a).compareTo((String) b);
    }
}
