/*
 * Converts a HistoryVisitInfo to and from a ByteBuffer by handing its seven fields, in one fixed
 * order, to the converter for each field's type. read rebuilds the record from that order and
 * write emits the same order. allocationSize sums the sizes those converters report for the same
 * fields.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeHistoryVisitInfo: FfiConverterRustBuffer<HistoryVisitInfo> {
    override fun read(buf: ByteBuffer): HistoryVisitInfo {
        // The two booleans, isHidden and isRemote, are not next to each other, because
        // previewImageUrl sits between them. Swapping these arguments would read each value from
        // the wrong bytes. previewImageUrl uses the optional Url converter rather than the
        // optional string one used elsewhere.
        return HistoryVisitInfo(
            url = FfiConverterString.read(buf),
            title = FfiConverterOptionalString.read(buf),
            timestamp = FfiConverterLong.read(buf),
            visitType = FfiConverterTypeVisitType.read(buf),
            isHidden = FfiConverterBoolean.read(buf),
            previewImageUrl = FfiConverterOptionalTypeUrl.read(buf),
            isRemote = FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: HistoryVisitInfo): ULong = (
            FfiConverterString.allocationSize(value.url) +
                    FfiConverterOptionalString.allocationSize(value.title) +
                    FfiConverterLong.allocationSize(value.timestamp) +
                    FfiConverterTypeVisitType.allocationSize(value.visitType) +
                    FfiConverterBoolean.allocationSize(value.isHidden) +
                    FfiConverterOptionalTypeUrl.allocationSize(value.previewImageUrl) +
                    FfiConverterBoolean.allocationSize(value.isRemote)
            )

    override fun write(value: HistoryVisitInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.url, buf)
        FfiConverterOptionalString.write(value.title, buf)
        FfiConverterLong.write(value.timestamp, buf)
        FfiConverterTypeVisitType.write(value.visitType, buf)
        FfiConverterBoolean.write(value.isHidden, buf)
        FfiConverterOptionalTypeUrl.write(value.previewImageUrl, buf)
        FfiConverterBoolean.write(value.isRemote, buf)
    }
}
