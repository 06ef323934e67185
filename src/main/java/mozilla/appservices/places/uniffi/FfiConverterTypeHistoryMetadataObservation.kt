/*
 * Converts a HistoryMetadataObservation to and from bytes in a ByteBuffer. Each of its six fields
 * goes to its own converter, in a fixed order that read, write and allocationSize all share.
 * Unlike HistoryMetadata, viewTime and documentType go through optional converters here, so either
 * may be absent.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeHistoryMetadataObservation: FfiConverterRustBuffer<HistoryMetadataObservation> {
    override fun read(buf: ByteBuffer): HistoryMetadataObservation {
        // The order of these arguments sets the order of reading: url, referrerUrl, searchTerm,
        // viewTime, documentType, title. This is the same sequence that write emits.
        return HistoryMetadataObservation(
            url = FfiConverterString.read(buf),
            referrerUrl = FfiConverterOptionalString.read(buf),
            searchTerm = FfiConverterOptionalString.read(buf),
            viewTime = FfiConverterOptionalInt.read(buf),
            documentType = FfiConverterOptionalTypeDocumentType.read(buf),
            title = FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Sums the encoded size of each field, so it has to cover the same six fields that write
     * emits.
     */
    override fun allocationSize(value: HistoryMetadataObservation): ULong = (
            FfiConverterString.allocationSize(value.url) +
                    FfiConverterOptionalString.allocationSize(value.referrerUrl) +
                    FfiConverterOptionalString.allocationSize(value.searchTerm) +
                    FfiConverterOptionalInt.allocationSize(value.viewTime) +
                    FfiConverterOptionalTypeDocumentType.allocationSize(value.documentType) +
                    FfiConverterOptionalString.allocationSize(value.title)
            )

    override fun write(value: HistoryMetadataObservation, buf: ByteBuffer) {
        FfiConverterString.write(value.url, buf)
        FfiConverterOptionalString.write(value.referrerUrl, buf)
        FfiConverterOptionalString.write(value.searchTerm, buf)
        FfiConverterOptionalInt.write(value.viewTime, buf)
        FfiConverterOptionalTypeDocumentType.write(value.documentType, buf)
        FfiConverterOptionalString.write(value.title, buf)
    }
}
