package unnamed;

/**
 * One unsigned 16-bit value, boxed: the element type of UShortArrayCollection. toString prints the
 * unsigned number (0 to 65535).
 */
public final class UShortValue implements Comparable<UShortValue> {
    public final short value;

    public UShortValue(short value) {
        this.value = value;
    }

    @Override
    public int compareTo(UShortValue other) {
        return Integer.compare(value & 0xFFFF, other.value & 0xFFFF);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UShortValue && ((UShortValue) obj).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value & 0xFFFF);
    }
}
