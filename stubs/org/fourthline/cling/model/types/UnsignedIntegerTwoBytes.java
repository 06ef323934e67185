// Stand-in for Cling UPnP (org.fourthline.cling, not served): an unsigned two-byte integer.
package org.fourthline.cling.model.types;

public final class UnsignedIntegerTwoBytes extends UnsignedVariableInteger {
    public UnsignedIntegerTwoBytes(long value) throws NumberFormatException {
        super(value);
    }

    public UnsignedIntegerTwoBytes(String value) throws NumberFormatException {
        super(value);
    }

    @Override
    protected long getMaxValue() {
        return 65535L;
    }
}
