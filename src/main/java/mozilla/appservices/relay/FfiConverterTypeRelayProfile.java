/*
 * Serializes RelayProfile records to and from the byte layout shared with the native library. read
 * rebuilds a profile by decoding 24 fields in a fixed order, and write emits the same 24 fields in
 * that same order. allocationSize_I7RO_PI sums the size of each field so a buffer big enough for
 * write can be sized in advance. The RustBuffer, lift and lower methods pass straight through to
 * the FfiConverterRustBuffer defaults, which sit on top of read, write and the size calculation.
 */
package mozilla.appservices.relay;

import java.nio.ByteBuffer;

public final class FfiConverterTypeRelayProfile implements FfiConverterRustBuffer<RelayProfile> {
    public static final FfiConverterTypeRelayProfile INSTANCE = new FfiConverterTypeRelayProfile();

    private FfiConverterTypeRelayProfile() {}

    public RustBuffer lowerIntoRustBuffer(RelayProfile value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }

    /**
     * Delegates to the interface default; the record decoding itself happens in read below.
     */
    public RelayProfile lift(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.lift(rbuf);
    }

    /**
     * Delegates to the interface default; the field layout it produces comes from write and
     * allocationSize_I7RO_PI.
     */
    public RustBuffer lower(RelayProfile value) {
        return FfiConverterRustBuffer.super.lower(value);
    }

    public RelayProfile liftFromRustBuffer(RustBuffer rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    public RelayProfile read(ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so each read consumes the next field
        // from buf in turn. The order here must match write field for field and must also match
        // the RelayProfile constructor's parameter order. Swapping two reads of different widths,
        // such as a long and a boolean, shifts every later field and corrupts the rest of the
        // record.
        return new RelayProfile(
                FfiConverterLong.INSTANCE.read(buf),
                FfiConverterBoolean.INSTANCE.read(buf),
                FfiConverterBoolean.INSTANCE.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf),
                FfiConverterBoolean.INSTANCE.read(buf),
                FfiConverterBoolean.INSTANCE.read(buf),
                FfiConverterBoolean.INSTANCE.read(buf),
                FfiConverterBoolean.INSTANCE.read(buf),
                FfiConverterLong.INSTANCE.read(buf),
                FfiConverterLong.INSTANCE.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf),
                FfiConverterOptionalString.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterTypeBounceStatus.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterLong.INSTANCE.read(buf),
                FfiConverterLong.INSTANCE.read(buf),
                FfiConverterLong.INSTANCE.read(buf),
                FfiConverterLong.INSTANCE.read(buf),
                FfiConverterOptionalBoolean.INSTANCE.read(buf),
                FfiConverterLong.INSTANCE.read(buf),
                FfiConverterBoolean.INSTANCE.read(buf),
                FfiConverterBoolean.INSTANCE.read(buf));
    }

    /**
     * Writes the wire order: id, then the flags and optional subdomain, onboarding states,
     * optional dates and avatar, next email try, bounce status, API token, counters, the optional
     * tracker setting, total masks and the two trailing flags. Any field added here needs a
     * matching read at the same position and a matching term in allocationSize_I7RO_PI.
     */
    public void write(RelayProfile value, ByteBuffer buf) {
        FfiConverterLong.INSTANCE.write(value.getId(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getServerStorage(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getStorePhoneLog(), buf);
        // Optional strings go through their own converter, which encodes absence as well as a
        // value, so a missing subdomain still takes space in the stream.
        FfiConverterOptionalString.INSTANCE.write(value.getSubdomain(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getHasPremium(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getHasPhone(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getHasVpn(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getHasMegabundle(), buf);
        FfiConverterLong.INSTANCE.write(value.getOnboardingState(), buf);
        FfiConverterLong.INSTANCE.write(value.getOnboardingFreeState(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getDatePhoneRegistered(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getDateSubscribed(), buf);
        FfiConverterOptionalString.INSTANCE.write(value.getAvatar(), buf);
        FfiConverterString.INSTANCE.write(value.getNextEmailTry(), buf);
        // The bounce status is encoded by its own converter, which keeps the nested type's layout
        // out of this class.
        FfiConverterTypeBounceStatus.INSTANCE.write(value.getBounceStatus(), buf);
        FfiConverterString.INSTANCE.write(value.getApiToken(), buf);
        FfiConverterLong.INSTANCE.write(value.getEmailsBlocked(), buf);
        FfiConverterLong.INSTANCE.write(value.getEmailsForwarded(), buf);
        FfiConverterLong.INSTANCE.write(value.getEmailsReplied(), buf);
        FfiConverterLong.INSTANCE.write(value.getLevelOneTrackersBlocked(), buf);
        // This is the only optional boolean in the record, so it uses a different converter from
        // the plain flags around it.
        FfiConverterOptionalBoolean.INSTANCE.write(value.getRemoveLevelOneEmailTrackers(), buf);
        FfiConverterLong.INSTANCE.write(value.getTotalMasks(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getAtMaskLimit(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getMetricsEnabled(), buf);
    }

    /**
     * Each term uses the same converter that write uses for that field. Fixed-width longs and
     * booleans go through the _2 variant, which takes the primitive value, while strings, optional
     * fields and the bounce status go through the object variant because their size depends on
     * content. A field written without a matching term here makes the computed size too small for
     * the bytes that write actually produces.
     */
    public long allocationSize_I7RO_PI(RelayProfile value) {
        return FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getId()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getServerStorage()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getStorePhoneLog()) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getSubdomain()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getHasPremium()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getHasPhone()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getHasVpn()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getHasMegabundle()) + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getOnboardingState()) + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getOnboardingFreeState()) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getDatePhoneRegistered()) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getDateSubscribed()) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getAvatar()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getNextEmailTry()) + FfiConverterTypeBounceStatus.INSTANCE.allocationSize_I7RO_PI(value.getBounceStatus()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getApiToken()) + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getEmailsBlocked()) + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getEmailsForwarded()) + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getEmailsReplied()) + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getLevelOneTrackersBlocked()) + FfiConverterOptionalBoolean.INSTANCE.allocationSize_I7RO_PI(value.getRemoveLevelOneEmailTrackers()) + FfiConverterLong.INSTANCE.allocationSize_I7RO_PI_2(value.getTotalMasks()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getAtMaskLimit()) + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getMetricsEnabled());
    }
}
