/*
 * Anything that can hand out an Iterator over its elements of type T.
 */
package unnamed;

import java.util.Iterator;

public interface Sequence<T> {
    Iterator<T> iterator();
}
