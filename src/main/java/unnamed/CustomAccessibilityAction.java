/*
 * A value class with no fields. equals treats any two instances as equal, and toString always
 * prints null for both label and action.
 */
package unnamed;

public final class CustomAccessibilityAction {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CustomAccessibilityAction)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        return "CustomAccessibilityAction(label=" + null + ", action=" + null + ')';
    }
}
