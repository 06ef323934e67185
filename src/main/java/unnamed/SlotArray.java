/*
 * Abstract store of slot objects with size and capacity counters. Subclasses supply both the array
 * factory and the per-slot factory.
 */
package unnamed;

public abstract class SlotArray<S extends FlowSlot<?>> {
    public S[] slots;
    public int size;
    public int capacity;

    public abstract FlowSlot[] createSlots();

    public abstract S createSlot();
}
