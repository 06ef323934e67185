/*
 * Serializes a SearchResult as its url and title strings followed by a Long frecency, in the same
 * order for reading, sizing and writing.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeSearchResult: FfiConverterRustBuffer<SearchResult> {
    override fun read(buf: ByteBuffer): SearchResult {
        // The first two strings are taken by position as url and then title. Swapping them here or
        // in write would still parse but exchange the values.
        return SearchResult(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: SearchResult): ULong {
        return (
            FfiConverterString.allocationSize(value.`url`) +
            FfiConverterString.allocationSize(value.`title`) +
            FfiConverterLong.allocationSize(value.`frecency`)
        )
    }

    override fun write(value: SearchResult, buf: ByteBuffer) {
            FfiConverterString.write(value.`url`, buf)
            FfiConverterString.write(value.`title`, buf)
            FfiConverterLong.write(value.`frecency`, buf)
    }
}
