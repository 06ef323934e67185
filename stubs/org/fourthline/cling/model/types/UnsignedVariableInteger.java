// Stand-in for Cling UPnP (org.fourthline.cling, not served): an unsigned integer limited to a byte width.
package org.fourthline.cling.model.types;

public abstract class UnsignedVariableInteger {
    protected final Long value;

    protected UnsignedVariableInteger(long value) throws NumberFormatException {
        if (value < getMinValue() || value > getMaxValue()) {
            throw new NumberFormatException("Value " + value + " out of range for " + getClass().getSimpleName());
        }
        this.value = value;
    }

    protected UnsignedVariableInteger(String value) throws NumberFormatException {
        this(Long.parseLong(value.trim()));
    }

    public Long getValue() {
        return value;
    }

    protected long getMinValue() {
        return 0L;
    }

    protected abstract long getMaxValue();

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && value.equals(((UnsignedVariableInteger) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
