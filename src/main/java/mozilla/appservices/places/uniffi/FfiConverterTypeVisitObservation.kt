/*
 * Serializes a VisitObservation as ten fields in a fixed order: url, optional title, optional
 * visit type, three optional booleans for error and redirect flags, an optional timestamp, an
 * optional referrer url, an optional remote flag and an optional preview image url. Only the url
 * is required, and every other field goes through an optional converter. read, allocationSize and
 * write list the fields in the same order. Because four booleans share one converter and two urls
 * share another, an order mismatch would still decode without error but put values into the wrong
 * fields.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeVisitObservation: FfiConverterRustBuffer<VisitObservation> {
    override fun read(buf: ByteBuffer): VisitObservation {
        // Arguments are positional: the fourth through sixth values are isError, isRedirectSource
        // and isPermanentRedirectSource, and the ninth is isRemote, matching the write order
        // below.
        return VisitObservation(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeVisitType.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalTypePlacesTimestamp.read(buf),
            FfiConverterOptionalTypeUrl.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalTypeUrl.read(buf),
        )
    }

    override fun allocationSize(value: VisitObservation): ULong {
        return (
            FfiConverterString.allocationSize(value.`url`) +
            FfiConverterOptionalString.allocationSize(value.`title`) +
            FfiConverterOptionalTypeVisitType.allocationSize(value.`visitType`) +
            FfiConverterOptionalBoolean.allocationSize(value.`isError`) +
            FfiConverterOptionalBoolean.allocationSize(value.`isRedirectSource`) +
            FfiConverterOptionalBoolean.allocationSize(value.`isPermanentRedirectSource`) +
            FfiConverterOptionalTypePlacesTimestamp.allocationSize(value.`at`) +
            FfiConverterOptionalTypeUrl.allocationSize(value.`referrer`) +
            FfiConverterOptionalBoolean.allocationSize(value.`isRemote`) +
            FfiConverterOptionalTypeUrl.allocationSize(value.`previewImageUrl`)
        )
    }

    override fun write(value: VisitObservation, buf: ByteBuffer) {
            FfiConverterString.write(value.`url`, buf)
            FfiConverterOptionalString.write(value.`title`, buf)
            FfiConverterOptionalTypeVisitType.write(value.`visitType`, buf)
            FfiConverterOptionalBoolean.write(value.`isError`, buf)
            FfiConverterOptionalBoolean.write(value.`isRedirectSource`, buf)
            FfiConverterOptionalBoolean.write(value.`isPermanentRedirectSource`, buf)
            FfiConverterOptionalTypePlacesTimestamp.write(value.`at`, buf)
            FfiConverterOptionalTypeUrl.write(value.`referrer`, buf)
            FfiConverterOptionalBoolean.write(value.`isRemote`, buf)
            FfiConverterOptionalTypeUrl.write(value.`previewImageUrl`, buf)
    }
}
