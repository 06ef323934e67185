/*
 * Converts BulkResultEntry values to and from a byte layout: a 4-byte int tag, 1 for Success or 2
 * for Error, followed by the payload. The Login converter handles a Success payload and the String
 * converter handles an Error message. allocationSize_I7RO_PI, read and write must agree on the tag
 * values and on which converter handles each payload. The RustBuffer-level methods lift, lower,
 * lowerIntoRustBuffer and liftFromRustBuffer only delegate to the interfaces' default methods.
 */
package mozilla.appservices.logins;

import java.nio.ByteBuffer;

import unnamed.RuntimeErrors;
import unnamed.Unreachable;

public final class FfiConverterTypeBulkResultEntry implements FfiConverterRustBuffer<BulkResultEntry> {
    /**
     * Single shared instance; the constructor is private, so callers and the other converters go
     * through this field.
     */
    public static final FfiConverterTypeBulkResultEntry INSTANCE = new FfiConverterTypeBulkResultEntry();

    @Override
    public RustBuffer lowerIntoRustBuffer(BulkResultEntry bulkResultEntry) {
        return FfiConverter.super.lowerIntoRustBuffer(bulkResultEntry);
    }

    @Override
    public BulkResultEntry lift(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    @Override
    public RustBuffer lower(BulkResultEntry bulkResultEntry) {
        return FfiConverterRustBuffer.super.lower(bulkResultEntry);
    }

    private FfiConverterTypeBulkResultEntry() {
    }

    @Override
    public long allocationSize_I7RO_PI(BulkResultEntry bulkResultEntry) {
        // getClass() serves only as a null check: a null entry throws NullPointerException before
        // any sizing.
        bulkResultEntry.getClass();
        // 4 bytes for the variant tag plus the payload
        if (bulkResultEntry instanceof BulkResultEntry.Success) {
            // Example: a Success whose Login the Login converter sizes at 120 bytes gives 124 in
            // total.
            return FfiConverterTypeLogin.INSTANCE.allocationSize_I7RO_PI(((BulkResultEntry.Success) bulkResultEntry).getLogin())
                    + 4L;
        }
        if (bulkResultEntry instanceof BulkResultEntry.Error) {
            return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((BulkResultEntry.Error) bulkResultEntry).getMessage()) + 4L;
        }
        Unreachable.noWhenBranchMatched();
        return 0L;
    }

    @Override
    public BulkResultEntry liftFromRustBuffer(RustBuffer rustBuffer) {
        return FfiConverter.super.liftFromRustBuffer(rustBuffer);
    }

    @Override
    public BulkResultEntry read(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The tag is consumed first and decides which converter reads the remaining bytes; any tag
        // other than 1 or 2 goes to RuntimeErrors.raise.
        int tag = byteBuffer.getInt();
        if (tag == 1) {
            return new BulkResultEntry.Success(FfiConverterTypeLogin.INSTANCE.read(byteBuffer));
        }
        if (tag == 2) {
            return new BulkResultEntry.Error(FfiConverterString.INSTANCE.read(byteBuffer));
        }
        RuntimeErrors.raise("invalid enum value, something is very wrong!!");
        return null;
    }

    @Override
    public void write(BulkResultEntry bulkResultEntry, ByteBuffer byteBuffer) {
        bulkResultEntry.getClass();
        byteBuffer.getClass();
        if (bulkResultEntry instanceof BulkResultEntry.Success) {
            // These tag values are the ones read checks for, so changing one here means changing
            // it there too.
            byteBuffer.putInt(1);
            FfiConverterTypeLogin.INSTANCE.write(((BulkResultEntry.Success) bulkResultEntry).getLogin(), byteBuffer);
        } else if (bulkResultEntry instanceof BulkResultEntry.Error) {
            byteBuffer.putInt(2);
            FfiConverterString.INSTANCE.write(((BulkResultEntry.Error) bulkResultEntry).getMessage(), byteBuffer);
        } else {
            Unreachable.noWhenBranchMatched();
        }
    }
}
