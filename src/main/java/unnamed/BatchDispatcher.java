/*
 * Single-method callback that receives an entry key, an iterator of items and a write context.
 */
package unnamed;

import java.util.Iterator;

public interface BatchDispatcher {
    void dispatchBatch(EntryKey entryKey, Iterator it, WriteContext writeContext);
}
