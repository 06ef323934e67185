/*
 * List type that adds reading a first element and a clear-all operation.
 */
package unnamed;

import java.util.List;

public interface ExtendedList extends List {
    Object getFirstElement();

    void clearAll();
}
