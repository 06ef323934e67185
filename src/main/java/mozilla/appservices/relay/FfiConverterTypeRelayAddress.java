/*
 * Serializes a RelayAddress record as eighteen fields laid end to end with no tags or separators:
 * seven strings, two booleans, two optional strings and seven longs. read, allocationSize_I7RO_PI
 * and write must list the fields in exactly the same order. The bytes carry no field names, so a
 * mismatch would shift every later field.
 */
package mozilla.appservices.relay;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRelayAddress implements FfiConverterRustBuffer<RelayAddress> {
    public static final FfiConverterTypeRelayAddress INSTANCE = new FfiConverterTypeRelayAddress();

    @Override
    public RelayAddress read(ByteBuffer buf) {
        // Arguments are evaluated left to right, so each read consumes the buffer in parameter
        // order, and the constructor's parameter order must therefore match the write order below.
        return
        new RelayAddress(
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterBoolean.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterBoolean.INSTANCE.read(buf),
            FfiConverterOptionalString.INSTANCE.read(buf),
            FfiConverterLong.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterLong.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterOptionalString.INSTANCE.read(buf),
            FfiConverterLong.INSTANCE.read(buf),
            FfiConverterLong.INSTANCE.read(buf),
            FfiConverterLong.INSTANCE.read(buf),
            FfiConverterLong.INSTANCE.read(buf),
            FfiConverterLong.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize_I7RO_PI(RelayAddress value) {
        // The fixed part is 2 bytes for the booleans plus 56 for the seven longs. Each of the
        // seven strings adds 4 + 3 × its length, and each optional string adds 1 when null or 1 +
        // 4 + 3 × its length otherwise. With every string empty and both optionals null, the
        // estimate is 2 + 56 + 28 + 2 = 88 bytes.
        return (
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getMaskType()) +
            FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI(value.getEnabled()) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getDescription()) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getGeneratedFor()) +
            FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI(value.getBlockListEmails()) +
            FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getUsedOn()) +
            FfiConverterLong.INSTANCE.allocationSize_I7RO_PI(value.getId()) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getAddress()) +
            FfiConverterLong.INSTANCE.allocationSize_I7RO_PI(value.getDomain()) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getFullAddress()) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getCreatedAt()) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getLastModifiedAt()) +
            FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getLastUsedAt()) +
            FfiConverterLong.INSTANCE.allocationSize_I7RO_PI(value.getNumForwarded()) +
            FfiConverterLong.INSTANCE.allocationSize_I7RO_PI(value.getNumBlocked()) +
            FfiConverterLong.INSTANCE.allocationSize_I7RO_PI(value.getNumLevelOneTrackersBlocked()) +
            FfiConverterLong.INSTANCE.allocationSize_I7RO_PI(value.getNumReplied()) +
            FfiConverterLong.INSTANCE.allocationSize_I7RO_PI(value.getNumSpam())
        );
    }

    @Override
    public void write(RelayAddress value, ByteBuffer buf) {
        // This sequence defines the layout: maskType, enabled, description, generatedFor,
        // blockListEmails, usedOn, id, address, domain, fullAddress, createdAt, lastModifiedAt,
        // lastUsedAt, then the five counters from numForwarded to numSpam.
        FfiConverterString.INSTANCE.write(value.getMaskType(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getEnabled(), buf);
        FfiConverterString.INSTANCE.write(value.getDescription(), buf);
        FfiConverterString.INSTANCE.write(value.getGeneratedFor(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getBlockListEmails(), buf);
        // usedOn may be null and gets a presence byte, while the plain string fields get none.
        FfiConverterOptionalString.INSTANCE.write(value.getUsedOn(), buf);
        FfiConverterLong.INSTANCE.write(value.getId(), buf);
        FfiConverterString.INSTANCE.write(value.getAddress(), buf);
        FfiConverterLong.INSTANCE.write(value.getDomain(), buf);
        FfiConverterString.INSTANCE.write(value.getFullAddress(), buf);
        FfiConverterString.INSTANCE.write(value.getCreatedAt(), buf);
        FfiConverterString.INSTANCE.write(value.getLastModifiedAt(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getLastUsedAt(), buf);
        FfiConverterLong.INSTANCE.write(value.getNumForwarded(), buf);
        FfiConverterLong.INSTANCE.write(value.getNumBlocked(), buf);
        FfiConverterLong.INSTANCE.write(value.getNumLevelOneTrackersBlocked(), buf);
        FfiConverterLong.INSTANCE.write(value.getNumReplied(), buf);
        FfiConverterLong.INSTANCE.write(value.getNumSpam(), buf);
    }

    private FfiConverterTypeRelayAddress() { }
}
