/*
 * Converts a Rate to and from its byte form by encoding the numerator and then the denominator
 * with the int converter, both through the shared singleton INSTANCE.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRate implements FfiConverterRustBuffer<Rate> {
    public static final FfiConverterTypeRate INSTANCE = new FfiConverterTypeRate();
    
    
    private FfiConverterTypeRate() {}
    
    @Override
    public long allocationSize_I7RO_PI(Rate value) {
        return (
            FfiConverterInt.INSTANCE.allocationSize_I7RO_PI_2(value.getNumerator()) +
            FfiConverterInt.INSTANCE.allocationSize_I7RO_PI_2(value.getDenominator())
        );
    }
    
    @Override
    public Rate read(ByteBuffer buf) {
        // Java evaluates arguments left to right, so the first int read becomes the numerator,
        // which matches the order write uses.
        return new Rate(
            FfiConverterInt.INSTANCE.read(buf),
            FfiConverterInt.INSTANCE.read(buf)
        );
    }
    
    @Override
    public void write(Rate value, ByteBuffer buf) {
        FfiConverterInt.INSTANCE.write(value.getNumerator(), buf);
        FfiConverterInt.INSTANCE.write(value.getDenominator(), buf);
    }
    
    
}
