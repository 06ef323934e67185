/*
 * Mutable pairing of an index and a value, tied to the LayoutDelegate that owns it.
 */
package unnamed;

public final class ObjectSlot {
    public final LayoutDelegate owner;
    public int index;
    public Object value;

    public ObjectSlot(LayoutDelegate owner, int index, Object value) {
        this.owner = owner;
        this.index = index;
        this.value = value;
    }
}
