/*
 * Encodes a PlacesApiException as a 4-byte int tag followed by its reason string. The tags are 1
 * UnexpectedPlacesException, 2 UrlParseFailed, 3 PlacesConnectionBusy, 4 OperationInterrupted, 5
 * UnknownBookmarkItem and 6 InvalidBookmarkOperation. Every variant carries just one string, so
 * each payload is handled by FfiConverterString. The size, write and read methods each map
 * variants to the same six numbers, and those mappings must change together.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

import unnamed.LogUtil;
import unnamed.Unreachable;

public final class FfiConverterTypePlacesApiError implements FfiConverterRustBuffer<PlacesApiException> {
    /**
     * The single shared converter. The constructor is private, so it is reached only through this
     * field.
     */
    public static final FfiConverterTypePlacesApiError INSTANCE = new FfiConverterTypePlacesApiError();

    /**
     * Every known variant costs 4 bytes for the tag plus the string converter's size for its
     * reason. For example, if the string converter reports 12 bytes for a reason, the result is
     * 16. A null or unrecognised exception reaches Unreachable.fail() and then returns 0.
     */
    public long allocationSize_I7RO_PI(PlacesApiException placesApiException) {
        if (placesApiException instanceof PlacesApiException.UnexpectedPlacesException) {
            return ((long) 4) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((PlacesApiException.UnexpectedPlacesException) placesApiException).getReason());
        } else {
            if (placesApiException instanceof PlacesApiException.UrlParseFailed) {
                return ((long) 4) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((PlacesApiException.UrlParseFailed) placesApiException).getReason());
            }
            if (placesApiException instanceof PlacesApiException.PlacesConnectionBusy) {
                return ((long) 4) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((PlacesApiException.PlacesConnectionBusy) placesApiException).getReason());
            }
            if (placesApiException instanceof PlacesApiException.OperationInterrupted) {
                return ((long) 4) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((PlacesApiException.OperationInterrupted) placesApiException).getReason());
            }
            if (placesApiException instanceof PlacesApiException.UnknownBookmarkItem) {
                return ((long) 4) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((PlacesApiException.UnknownBookmarkItem) placesApiException).getReason());
            }
            if (placesApiException instanceof PlacesApiException.InvalidBookmarkOperation) {
                return ((long) 4) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((PlacesApiException.InvalidBookmarkOperation) placesApiException).getReason());
            }
            Unreachable.fail();
            return 0;
        }
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(PlacesApiException placesApiException) {
        // Only forwards to the FfiConverterRustBuffer default. The three overrides that follow do
        // the same.
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(placesApiException);
    }

    @Override
    public PlacesApiException lift(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    @Override
    public RustBuffer lower(PlacesApiException placesApiException) {
        return FfiConverterRustBuffer.super.lower(placesApiException);
    }

    @Override
    public PlacesApiException liftFromRustBuffer(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rustBuffer);
    }

    private FfiConverterTypePlacesApiError() {
    }

    public PlacesApiException read(ByteBuffer byteBuffer) {
        // Reads the 4-byte tag first. Each case then reads exactly one string, which becomes the
        // exception's reason.
        switch (byteBuffer.getInt()) {
            case 1:
                return new PlacesApiException.UnexpectedPlacesException(FfiConverterString.INSTANCE.read(byteBuffer));
            case 2:
                return new PlacesApiException.UrlParseFailed(FfiConverterString.INSTANCE.read(byteBuffer));
            case 3:
                return new PlacesApiException.PlacesConnectionBusy(FfiConverterString.INSTANCE.read(byteBuffer));
            case 4:
                return new PlacesApiException.OperationInterrupted(FfiConverterString.INSTANCE.read(byteBuffer));
            case 5:
                return new PlacesApiException.UnknownBookmarkItem(FfiConverterString.INSTANCE.read(byteBuffer));
            case 6:
                return new PlacesApiException.InvalidBookmarkOperation(FfiConverterString.INSTANCE.read(byteBuffer));
            // An unknown tag, such as 0 or 7, is logged and returns null instead of an exception
            // object. No reason string is read in this case.
            default:
                LogUtil.error("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    /**
     * Writes the tag before the reason so that read can choose the exception type before parsing
     * the string. Each branch pairs a type with the same number that read expects.
     */
    public void write(PlacesApiException placesApiException, ByteBuffer byteBuffer) {
        if (placesApiException instanceof PlacesApiException.UnexpectedPlacesException) {
            byteBuffer.putInt(1);
            FfiConverterString.INSTANCE.write(((PlacesApiException.UnexpectedPlacesException) placesApiException).getReason(), byteBuffer);
        } else if (placesApiException instanceof PlacesApiException.UrlParseFailed) {
            byteBuffer.putInt(2);
            FfiConverterString.INSTANCE.write(((PlacesApiException.UrlParseFailed) placesApiException).getReason(), byteBuffer);
        } else if (placesApiException instanceof PlacesApiException.PlacesConnectionBusy) {
            byteBuffer.putInt(3);
            FfiConverterString.INSTANCE.write(((PlacesApiException.PlacesConnectionBusy) placesApiException).getReason(), byteBuffer);
        } else if (placesApiException instanceof PlacesApiException.OperationInterrupted) {
            byteBuffer.putInt(4);
            FfiConverterString.INSTANCE.write(((PlacesApiException.OperationInterrupted) placesApiException).getReason(), byteBuffer);
        } else if (placesApiException instanceof PlacesApiException.UnknownBookmarkItem) {
            byteBuffer.putInt(5);
            FfiConverterString.INSTANCE.write(((PlacesApiException.UnknownBookmarkItem) placesApiException).getReason(), byteBuffer);
        } else {
            if (placesApiException instanceof PlacesApiException.InvalidBookmarkOperation) {
                byteBuffer.putInt(6);
                FfiConverterString.INSTANCE.write(((PlacesApiException.InvalidBookmarkOperation) placesApiException).getReason(), byteBuffer);
            } else {
                // A null or unrecognised exception writes no bytes and reaches Unreachable.fail().
                Unreachable.fail();
            }
        }
    }
}
