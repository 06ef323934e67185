/*
 * Reads and writes primitive values at raw offsets in objects through sun.misc.Unsafe. Byte and
 * boolean access go to UnsafeMemory helpers chosen by its byte-order flag, while floats and
 * doubles travel as their int and long bit patterns. Getters take the offset first and the object
 * second; putters take the object first.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends MemoryAccessor {
    public UnsafeMemoryAccessor2(Unsafe unsafe) {
        super(unsafe);
    }

    @Override // unnamed.MemoryAccessor
    public final void putByte(Object obj, long j, byte b) {
        // The byte-order flag is checked on every call rather than once at construction.
        if (UnsafeMemory.bigEndian) {
            UnsafeMemory.putByteBigEndian(obj, j, b);
        } else {
            UnsafeMemory.putByteLittleEndian(obj, j, b);
        }
    }

    @Override // unnamed.MemoryAccessor
    public final boolean getBoolean(long j, Object obj) {
        if (UnsafeMemory.bigEndian) {
            return UnsafeMemory.getBooleanBigEndian(j, obj);
        }
        return UnsafeMemory.getBooleanLittleEndian(j, obj);
    }

    @Override // unnamed.MemoryAccessor
    public final void putBoolean(Object obj, long j, boolean z) {
        if (UnsafeMemory.bigEndian) {
            // A boolean is stored as a single byte, 1 for true and 0 for false.
            UnsafeMemory.putByteBigEndian(obj, j, z ? (byte) 1 : (byte) 0);
        } else {
            UnsafeMemory.putByteLittleEndian(obj, j, z ? (byte) 1 : (byte) 0);
        }
    }

    @Override // unnamed.MemoryAccessor
    public final float getFloat(long j, Object obj) {
        // The read int is reinterpreted bit for bit, so the stored pattern comes back exactly.
        return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
    }

    @Override // unnamed.MemoryAccessor
    public final void putFloat(Object obj, long j, float f) {
        // floatToIntBits collapses every NaN to one canonical pattern, so NaN payloads are not
        // kept.
        this.unsafe.putInt(obj, j, Float.floatToIntBits(f));
    }

    @Override // unnamed.MemoryAccessor
    public final double getDouble(long j, Object obj) {
        return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
    }

    @Override // unnamed.MemoryAccessor
    public final void putDouble(Object obj, long j, double d) {
        // doubleToLongBits likewise writes every NaN as the canonical pattern.
        this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
    }
}
