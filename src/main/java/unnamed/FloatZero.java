/*
 * A value class with no state: any two FloatZero instances are equal, and every instance has the
 * same constant hash code.
 */
package unnamed;

public final class FloatZero {
    public FloatZero() {
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || FloatZero.class != o.getClass()) return false;
        return Float.compare(0.0F, 0.0F) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(0.0F) + 16337;
    }

    public FloatZero(int i) {
    }
}
