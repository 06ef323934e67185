// Stand-in for Cling UPnP (org.fourthline.cling, not served): an unsigned four-byte integer.
package org.fourthline.cling.model.types;

public final class UnsignedIntegerFourBytes extends UnsignedVariableInteger {
    public UnsignedIntegerFourBytes(long value) throws NumberFormatException {
        super(value);
    }

    public UnsignedIntegerFourBytes(String value) throws NumberFormatException {
        super(value);
    }

    @Override
    protected long getMaxValue() {
        return 4294967295L;
    }
}
