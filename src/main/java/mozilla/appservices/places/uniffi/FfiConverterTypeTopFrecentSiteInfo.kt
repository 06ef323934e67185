/*
 * Serializes a TopFrecentSiteInfo as a required url string followed by an optional title, with
 * read, allocationSize and write walking the fields in that order.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeTopFrecentSiteInfo: FfiConverterRustBuffer<TopFrecentSiteInfo> {
    override fun read(buf: ByteBuffer): TopFrecentSiteInfo {
        // The url is read with the plain string converter and the title with the optional one, so
        // only the title may be absent.
        return TopFrecentSiteInfo(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: TopFrecentSiteInfo): ULong {
        return (
            FfiConverterString.allocationSize(value.`url`) +
            FfiConverterOptionalString.allocationSize(value.`title`)
        )
    }

    override fun write(value: TopFrecentSiteInfo, buf: ByteBuffer) {
            FfiConverterString.write(value.`url`, buf)
            FfiConverterOptionalString.write(value.`title`, buf)
    }
}
