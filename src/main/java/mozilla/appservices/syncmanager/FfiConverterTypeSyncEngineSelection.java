/*
 * Serializes SyncEngineSelection, which is either All or Some, as a 4-byte variant tag; Some is
 * followed by a string sequence. read dispatches on the tag and write picks the tag with
 * instanceof checks. allocationSize_I7RO_PI follows the same branches, so its size matches what
 * write produces.
 */
package mozilla.appservices.syncmanager;

import java.nio.ByteBuffer;

import unnamed.ErrorReporter3;
import unnamed.LogUtil;

public final class FfiConverterTypeSyncEngineSelection implements FfiConverterRustBuffer<SyncEngineSelection> {
    public static final FfiConverterTypeSyncEngineSelection INSTANCE = new FfiConverterTypeSyncEngineSelection();
    private FfiConverterTypeSyncEngineSelection(
    ) {
    }
    @Override
    public SyncEngineSelection lift(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }
    @Override
    public RustBuffer lower(SyncEngineSelection value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    @Override
    public SyncEngineSelection read(ByteBuffer buf) {
        // Variant tags: 1 = All, 2 = Some.
        int tag = buf.getInt();
        // Tag 1 returns the shared All singleton and tag 2 reads the engine list into a new Some.
        // Any other tag is reported and thrown.
        if (tag != 1) {
            if (tag == 2) {
                return new SyncEngineSelection.Some(FfiConverterSequenceString.INSTANCE.read(buf));
            }
            LogUtil.reportError("invalid enum value, something is very wrong!!");
            throw new RuntimeException("invalid enum value, something is very wrong!!");
        }
        return SyncEngineSelection.All.INSTANCE;
    }
    @Override
    public SyncEngineSelection liftFromRustBuffer(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }
    @Override
    public void write(SyncEngineSelection value, ByteBuffer buf) {
        if (value instanceof SyncEngineSelection.All) {
            buf.putInt(1);
        } else {
            // A value that is neither All nor Some, including null, writes nothing and is handed
            // to noMatchingBranch.
            if (!(value instanceof SyncEngineSelection.Some)) {
                ErrorReporter3.noMatchingBranch();
                return;
            }
            buf.putInt(2);
            FfiConverterSequenceString.INSTANCE.write(((SyncEngineSelection.Some) value).getEngines(), buf);
        }
    }
    @Override
    public long allocationSize_I7RO_PI(SyncEngineSelection value) {
        if (value instanceof SyncEngineSelection.All) {
            return 4L;
        }
        if (value instanceof SyncEngineSelection.Some) {
            // Some costs the 4-byte tag plus whatever the sequence converter reports for the
            // engine list, while All is the tag alone.
            return (
                    4L +
                    FfiConverterSequenceString.INSTANCE.allocationSize_I7RO_PI(((SyncEngineSelection.Some) value).getEngines())
            );
        }
        ErrorReporter3.noMatchingBranch();
        return 0L;
    }
    @Override
    public RustBuffer lowerIntoRustBuffer(SyncEngineSelection value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
