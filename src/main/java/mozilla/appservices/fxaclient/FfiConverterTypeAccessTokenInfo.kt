/*
 * Serializes AccessTokenInfo into a byte buffer as scope and token strings, an optional ScopedKey
 * and a Long expiresAt. read and write keep this field order because the bytes carry no field
 * markers.
 */
package mozilla.appservices.fxaclient

import java.nio.ByteBuffer

public object FfiConverterTypeAccessTokenInfo: FfiConverterRustBuffer<AccessTokenInfo> {
    override fun read(buf: ByteBuffer): AccessTokenInfo {
        return AccessTokenInfo(
            scope = FfiConverterString.read(buf),
            token = FfiConverterString.read(buf),
            key = FfiConverterOptionalTypeScopedKey.read(buf),
            expiresAt = FfiConverterLong.read(buf),
        )
    }

    /**
     * String sizes are upper bounds of 4 plus 3 bytes per char, so a 7-char scope reserves 25
     * bytes, though ASCII text writes only 11.
     */
    override fun allocationSize(value: AccessTokenInfo): ULong = (
            FfiConverterString.allocationSize(value.scope)
                    + FfiConverterString.allocationSize(value.token)
                    + FfiConverterOptionalTypeScopedKey.allocationSize(value.key)
                    + FfiConverterLong.allocationSize(value.expiresAt)
            )


    override fun write(value: AccessTokenInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.scope, buf)
        FfiConverterString.write(value.token, buf)
        FfiConverterOptionalTypeScopedKey.write(value.key, buf)
        FfiConverterLong.write(value.expiresAt, buf)
    }
}
