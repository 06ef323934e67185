/*
 * Value wrapper around a packed integer of keyboard modifier state; equality, hashing and text all
 * use that one integer.
 */
package unnamed;

public final class PointerKeyboardModifiers {
    public final int packedValue;

    /**
     * The bits are stored as given, with no masking or validation.
     */
    public PointerKeyboardModifiers(int i) {
        this.packedValue = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PointerKeyboardModifiers) {
            return this.packedValue == ((PointerKeyboardModifiers) obj).packedValue;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return "PointerKeyboardModifiers(packedValue=" + this.packedValue + ")";
    }
}
