/*
 * Maps SyncManagerException subclasses to and from numbered variant tags. read takes a 4-byte tag
 * from 1 to 9, builds the matching subclass and reads one string for it from the buffer. write
 * emits only the tag for the value's subclass, and allocationSize_I7RO_PI reports that fixed size.
 * Tag numbers follow the order of the case list, so read's switch and write's instanceof chain
 * must be changed together whenever a variant is added or moved.
 */
package mozilla.appservices.syncmanager;

import java.nio.ByteBuffer;

import unnamed.ErrorReporter3;
import unnamed.LogUtil;

public final class FfiConverterTypeSyncManagerError implements FfiConverterRustBuffer<SyncManagerException> {
    public static final FfiConverterTypeSyncManagerError INSTANCE = new FfiConverterTypeSyncManagerError();
    private FfiConverterTypeSyncManagerError(
    ) {
    }
    @Override
    public SyncManagerException lift(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }
    @Override
    public RustBuffer lower(SyncManagerException value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    @Override
    public SyncManagerException read(ByteBuffer buf) {
        // Each case consumes the tag and then one string, which becomes the constructor argument.
        // For example, tag 4 followed by a string yields a UrlParseException carrying that string.
        switch (buf.getInt()) {
            case 1:
                return new SyncManagerException.UnknownEngine(FfiConverterString.INSTANCE.read(buf));
            case 2:
                return new SyncManagerException.UnsupportedFeature(FfiConverterString.INSTANCE.read(buf));
            case 3:
                return new SyncManagerException.Sync15Exception(FfiConverterString.INSTANCE.read(buf));
            case 4:
                return new SyncManagerException.UrlParseException(FfiConverterString.INSTANCE.read(buf));
            case 5:
                return new SyncManagerException.InterruptedException(FfiConverterString.INSTANCE.read(buf));
            case 6:
                return new SyncManagerException.JsonException(FfiConverterString.INSTANCE.read(buf));
            case 7:
                return new SyncManagerException.LoginsException(FfiConverterString.INSTANCE.read(buf));
            case 8:
                return new SyncManagerException.PlacesException(FfiConverterString.INSTANCE.read(buf));
            case 9:
                return new SyncManagerException.AnyhowException(FfiConverterString.INSTANCE.read(buf));
            default:
                // An unknown tag such as 0 or 10 reads no string, and null is the result after
                // reporting.
                LogUtil.reportError("invalid error enum value, something is very wrong!!");
                return null;
        }
    }
    @Override
    public SyncManagerException liftFromRustBuffer(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }
    @Override
    public void write(SyncManagerException value, ByteBuffer buf) {
        // Each branch writes the same number that read's switch uses for that subclass, for
        // example 1 for UnknownEngine and 9 for AnyhowException.
        if (value instanceof SyncManagerException.UnknownEngine) {
            buf.putInt(1);
        } else if (value instanceof SyncManagerException.UnsupportedFeature) {
            buf.putInt(2);
        } else if (value instanceof SyncManagerException.Sync15Exception) {
            buf.putInt(3);
        } else if (value instanceof SyncManagerException.UrlParseException) {
            buf.putInt(4);
        } else if (value instanceof SyncManagerException.InterruptedException) {
            buf.putInt(5);
        } else if (value instanceof SyncManagerException.JsonException) {
            buf.putInt(6);
        } else if (value instanceof SyncManagerException.LoginsException) {
            buf.putInt(7);
        } else if (value instanceof SyncManagerException.PlacesException) {
            buf.putInt(8);
        } else {
            // A value of none of the nine subclasses, including null, writes nothing and goes to
            // noMatchingBranch.
            if (!(value instanceof SyncManagerException.AnyhowException)) {
                ErrorReporter3.noMatchingBranch();
                return;
            }
            buf.putInt(9);
        }
    }
    @Override
    public long allocationSize_I7RO_PI(SyncManagerException value) {
        // Only the 4-byte variant tag is counted.
        return 4L;
    }
    @Override
    public RustBuffer lowerIntoRustBuffer(SyncManagerException value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
