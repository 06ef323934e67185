/*
 * Pairs a KeyFactory2 with an AtomicReferenceArray of 20 slots, all null at construction, each
 * readable and replaceable atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SlotRegistry {
    public final KeyFactory2 keyFactory;
    public final AtomicReferenceArray slots;

    public SlotRegistry(KeyFactory2 keyFactory2) {
        this.keyFactory = keyFactory2;
        this.slots = new AtomicReferenceArray(20);
    }
}
