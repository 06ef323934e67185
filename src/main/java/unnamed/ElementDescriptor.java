/*
 * Typed node that reports type 4 and carries a field descriptor.
 */
package unnamed;

public final class ElementDescriptor extends TypedNode {
    public FieldInfo fieldDescriptor;

    @Override
    public final int getType() {
        return 4;
    }
}
