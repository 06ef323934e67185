/*
 * Converts a Boolean to and from a single byte for the foreign interface. The typed overloads do
 * the work, and the Object overrides only cast and forward to them.
 */
package mozilla.appservices.remotesettings;

import java.nio.ByteBuffer;

public final class FfiConverterBoolean implements FfiConverter {
    public static final FfiConverterBoolean INSTANCE;

    public long allocationSizeOfBoolean(boolean value) {
        // Always one byte, whatever the value.
        return 1;
    }

    public Boolean lift(byte value) {
        // Any nonzero byte reads as true, so 2 lifts to true; lower only ever produces 0 or 1.
        return value != 0;
    }

    public Byte lower(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    public RustBuffer lowerIntoRustBuffer(boolean value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    private FfiConverterBoolean() {
    }

    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return this.allocationSizeOfBoolean(((Boolean) value).booleanValue());
    }

    @Override
    public Object lift(Object value) {
        // Accepts any Number and narrows it with byteValue, so 256 narrows to 0 and lifts to
        // false.
        return this.lift(((Number) value).byteValue());
    }

    @Override
    public Boolean liftFromRustBuffer(RustBuffer buffer) {
        return (Boolean) FfiConverter.super.liftFromRustBuffer(buffer);
    }

    @Override
    public Object lower(Object value) {
        return this.lower(((Boolean) value).booleanValue());
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        return this.lowerIntoRustBuffer(((Boolean) value).booleanValue());
    }

    @Override
    public Boolean read(ByteBuffer buf) {
        // Consumes exactly one byte and advances the buffer position.
        return this.lift(buf.get());
    }

    public void write(boolean value, ByteBuffer buf) {
        buf.put(this.lower(value));
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        this.write(((Boolean) value).booleanValue(), buf);
    }

    static {
        FfiConverterBoolean instance = new FfiConverterBoolean();
        INSTANCE = instance;
    }
}
