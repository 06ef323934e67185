/*
 * Type descriptor that always reports its name as kotlin.collections.ArrayList; the second
 * constructor ignores its int.
 */
package unnamed;

public final class KotlinArrayList extends AbstractTypeDescriptor {
    public KotlinArrayList(TypeDescriptor typeDescriptor) {
        super(typeDescriptor);
    }

    @Override
    public final String getTypeName() {
        return "kotlin.collections.ArrayList";
    }

    public KotlinArrayList(TypeDescriptor typeDescriptor, int variant) {
        super(typeDescriptor);
    }
}
