/*
 * Converts a HistoryMetadata record to and from a flat byte sequence in a ByteBuffer, one field at
 * a time, using the converter for each field's type. read and write walk the same nine fields in
 * the same order, and allocationSize adds up the sizes those converters report for the same
 * fields. Nothing is stored between calls. The only state is the buffer's position, which each
 * nested read or write moves forward.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeHistoryMetadata: FfiConverterRustBuffer<HistoryMetadata> {
    override fun read(buf: ByteBuffer): HistoryMetadata {
        // Kotlin evaluates named arguments in the order they are written here, not in the
        // constructor's parameter order. This list is therefore the order in which bytes are read,
        // and it must match write line by line.
        return HistoryMetadata(
            url = FfiConverterString.read(buf),
            title = FfiConverterOptionalString.read(buf),
            previewImageUrl = FfiConverterOptionalString.read(buf),
            createdAt = FfiConverterLong.read(buf),
            updatedAt = FfiConverterLong.read(buf),
            totalViewTime = FfiConverterInt.read(buf),
            searchTerm = FfiConverterOptionalString.read(buf),
            documentType = FfiConverterTypeDocumentType.read(buf),
            referrerUrl = FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: HistoryMetadata): ULong = (
            FfiConverterString.allocationSize(value.url) +
                    FfiConverterOptionalString.allocationSize(value.title) +
                    FfiConverterOptionalString.allocationSize(value.previewImageUrl) +
                    FfiConverterLong.allocationSize(value.createdAt) +
                    FfiConverterLong.allocationSize(value.updatedAt) +
                    FfiConverterInt.allocationSize(value.totalViewTime) +
                    FfiConverterOptionalString.allocationSize(value.searchTerm) +
                    FfiConverterTypeDocumentType.allocationSize(value.documentType) +
                    FfiConverterOptionalString.allocationSize(value.referrerUrl)
            )

    override fun write(value: HistoryMetadata, buf: ByteBuffer) {
        FfiConverterString.write(value.url, buf)
        FfiConverterOptionalString.write(value.title, buf)
        FfiConverterOptionalString.write(value.previewImageUrl, buf)
        FfiConverterLong.write(value.createdAt, buf)
        FfiConverterLong.write(value.updatedAt, buf)
        FfiConverterInt.write(value.totalViewTime, buf)
        FfiConverterOptionalString.write(value.searchTerm, buf)
        FfiConverterTypeDocumentType.write(value.documentType, buf)
        FfiConverterOptionalString.write(value.referrerUrl, buf)
    }
}
