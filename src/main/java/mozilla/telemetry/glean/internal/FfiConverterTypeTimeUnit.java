/*
 * Encodes a TimeUnit as a 4-byte int holding its ordinal plus one, and decodes it by indexing
 * values() with that int minus one.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

import unnamed.GeckoBundleMapper2;

public final class FfiConverterTypeTimeUnit implements FfiConverterRustBuffer<TimeUnit> {
    public static final FfiConverterTypeTimeUnit INSTANCE = new FfiConverterTypeTimeUnit();
    
    
    private FfiConverterTypeTimeUnit() {}
    
    @Override
    public long allocationSize_I7RO_PI(TimeUnit value) {
        return 4L;
    }
    
    @Override
    public TimeUnit read(ByteBuffer buf) {
        // Enum values are 1-based on the wire.
        try {
            return TimeUnit.values()[buf.getInt()-1];
        } catch (IndexOutOfBoundsException e) {
            GeckoBundleMapper2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }
    
    @Override
    public void write(TimeUnit value, ByteBuffer buf) {
        buf.putInt(value.ordinal()+1);
    }
    
    
}
