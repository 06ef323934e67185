/*
 * Encodes a LoginEntryWithMeta as its entry's seven fields followed directly by its meta's six,
 * delegating to the LoginEntry and LoginMeta converters. No separator or length sits between the
 * two parts, so reading depends on each converter consuming exactly its own fields.
 */
package mozilla.appservices.logins

import java.nio.ByteBuffer

public object FfiConverterTypeLoginEntryWithMeta: FfiConverterRustBuffer<LoginEntryWithMeta> {
    override fun read(buf: ByteBuffer): LoginEntryWithMeta {
        return LoginEntryWithMeta(
            FfiConverterTypeLoginEntry.read(buf),
            FfiConverterTypeLoginMeta.read(buf),
        )
    }

    override fun allocationSize(value: LoginEntryWithMeta): ULong {
        return (
            FfiConverterTypeLoginEntry.allocationSize(value.entry) +
            FfiConverterTypeLoginMeta.allocationSize(value.meta)
        )
    }

    override fun write(value: LoginEntryWithMeta, buf: ByteBuffer) {
            FfiConverterTypeLoginEntry.write(value.entry, buf)
            FfiConverterTypeLoginMeta.write(value.meta, buf)
    }
}
