/*
 * Emits every value from an iterator for a repeatable key, and only reports an error for a key
 * that is not repeatable.
 */
package unnamed;

import java.util.Iterator;

public final class RepeatedKeyDispatcher implements BatchDispatcher {
    @Override
    public final void dispatchBatch(EntryKey entryKey, Iterator it, WriteContext writeContext) {
        // A key that is not repeatable emits nothing; only the error is reported.
        if (entryKey.repeatable) {
            // Past a depth of 20 each value is emitted directly under the key's label
            if (entryKey.customEmit && ((RecursionDepth) RecursionDepth.CURRENT.get()).value > 20) {
                while (it.hasNext()) {
                    String label = entryKey.label;
                    writeContext.emit(it.next(), label);
                }
                return;
            }
            // Below the depth limit, or when the key has no custom emit, the key writes the batch
            // itself.
            entryKey.emitRepeated(it, writeContext);
            return;
        }
        ErrorReporter.reportError("non repeating key");
    }
}
