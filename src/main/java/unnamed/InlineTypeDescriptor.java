/*
 * Generated descriptor marked as inline, so isInline returns true. Equality compares the serial
 * name, the type parameters, the element count and each element's name and kind.
 */
package unnamed;

import java.util.Arrays;

public final class InlineTypeDescriptor extends GeneratedDescriptor {
    public final boolean inlineClass;

    public InlineTypeDescriptor(String serialName, DescriptorSource source) {
        super(serialName, source, 1);
        inlineClass = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InlineTypeDescriptor)) {
            return false;
        }
        TypeDescriptor typeDescriptor = (TypeDescriptor) obj;
        if (!this.serialName.equals(typeDescriptor.getFqName())) {
            return false;
        }
        InlineTypeDescriptor other = (InlineTypeDescriptor) obj;
        // The other side must also be inline, have equal type parameter arrays compared element by
        // element, and have the same element count.
        if (!other.inlineClass || !Arrays.equals((TypeDescriptor[]) typeParams.getValue(), (TypeDescriptor[]) other.typeParams.getValue()) || typeDescriptor.getSize() != this.size) {
            return false;
        }
        // Elements are compared only by fully qualified name and kind, so descriptors that differ
        // only inside their elements still count as equal.
        for (int i = 0; i < this.size; i++) {
            if (!Objects2.areEqual(getElementDescriptor(i).getFqName(), typeDescriptor.getElementDescriptor(i).getFqName()) || !Objects2.areEqual(getElementDescriptor(i).getKind(), typeDescriptor.getElementDescriptor(i).getKind())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplies the parent's hash by 31; a parent hash of 2 gives 62.
        return super.hashCode() * 31;
    }

    @Override
    public final boolean isInline() {
        return inlineClass;
    }
}
