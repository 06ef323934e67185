/*
 * Serializes a TimerId as one unsigned long id; the ULong converter reads and writes it, and the
 * size is that one field's size.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeTimerId implements FfiConverterRustBuffer<TimerId> {
    public static final FfiConverterTypeTimerId INSTANCE = new FfiConverterTypeTimerId();
    
    
    private FfiConverterTypeTimerId() {}
    
    @Override
    public long allocationSize_I7RO_PI(TimerId value) {
        return (
            FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getId_s_VKNKU())
        );
    }
    
    @Override
    public TimerId read(ByteBuffer buf) {
        // The null second argument is not read from the buffer, because only the id is on the
        // wire.
        return new TimerId(
            FfiConverterULong.INSTANCE.read_I7RO_PI(buf),
            null
        );
    }
    
    @Override
    public void write(TimerId value, ByteBuffer buf) {
        FfiConverterULong.INSTANCE.write_4PLdz1A(value.getId_s_VKNKU(), buf);
    }
    
    
}
