/*
 * Passes SyncManager objects across the boundary as 64-bit handles, not as serialized contents.
 * lift wraps a handle in a new SyncManager, and lower asks the object for a cloned handle. read
 * and write move that handle as 8 bytes. The Object-typed overrides cast their argument and
 * delegate to the typed overloads.
 */
package mozilla.appservices.syncmanager;

import java.nio.ByteBuffer;

public final class FfiConverterTypeSyncManager implements FfiConverter {
    public static final FfiConverterTypeSyncManager INSTANCE = new FfiConverterTypeSyncManager();
    private FfiConverterTypeSyncManager(
    ) {
    }
    public SyncManager lift(long value) {
        return new SyncManager(UniffiWithHandle.INSTANCE, value);
    }
    @Override
    public Object lift(Object value) {
        // Accepts any Number and narrows it to long, so an Integer handle also works; a value that
        // is not a Number fails the cast.
        return lift(((Number) value).longValue());
    }
    public Long lower(SyncManager value) {
        return value.uniffiCloneHandle();
    }
    @Override
    public Object lower(Object value) {
        return lower((SyncManager) value);
    }
    @Override
    public SyncManager read(ByteBuffer buf) {
        return lift(buf.getLong());
    }
    @Override
    public SyncManager liftFromRustBuffer(RustBuffer rbuf) {
        return (SyncManager) FfiConverter.super.liftFromRustBuffer(rbuf);
    }
    public void write(SyncManager value, ByteBuffer buf) {
        // Goes through lower, so every write makes exactly one uniffiCloneHandle call and puts
        // that handle in the buffer.
        buf.putLong(lower(value).longValue());
    }
    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SyncManager) value, buf);
    }
    public long allocationSize_I7RO_PI(SyncManager value) {
        return 8L;
    }
    @Override
    public long allocationSize_I7RO_PI(Object value) {
        return allocationSize_I7RO_PI((SyncManager) value);
    }
    public RustBuffer lowerIntoRustBuffer(SyncManager value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }
    @Override
    public RustBuffer lowerIntoRustBuffer(Object value) {
        return lowerIntoRustBuffer((SyncManager) value);
    }
}
