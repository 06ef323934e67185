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
    public PointerKeyboardModifiers(int packedValue) {
        this.packedValue = packedValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof PointerKeyboardModifiers) {
            return this.packedValue == ((PointerKeyboardModifiers) other).packedValue;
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
