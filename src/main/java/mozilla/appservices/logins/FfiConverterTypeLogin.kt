/*
 * Moves a Login record across a ByteBuffer as thirteen fields in a fixed order: the id, four Long
 * values, a nullable Long, the origin, two nullable strings, then four strings. read,
 * allocationSize and write must all walk that same order, because nothing in the bytes names a
 * field, and a swap in one method shifts every later field. The layout equals LoginMeta's six
 * fields followed by LoginEntry's seven. LoginEntryWithMeta places the entry first, so its bytes
 * are not interchangeable with a Login's.
 */
package mozilla.appservices.logins

import java.nio.ByteBuffer

public object FfiConverterTypeLogin: FfiConverterRustBuffer<Login> {
    override fun read(buf: ByteBuffer): Login {
        // Arguments are positional, so their order has to match both the Login constructor's
        // parameter order and the order write emits below.
        return Login(
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * Sums each field's own size so a caller can size a buffer before calling write. The total
     * must equal what write actually puts, field for field.
     */
    override fun allocationSize(value: Login): ULong {
        return (
            FfiConverterString.allocationSize(value.id) +
            FfiConverterLong.allocationSize(value.timesUsed) +
            FfiConverterLong.allocationSize(value.timeCreated) +
            FfiConverterLong.allocationSize(value.timeLastUsed) +
            FfiConverterLong.allocationSize(value.timePasswordChanged) +
            FfiConverterOptionalLong.allocationSize(value.timeLastBreachAlertDismissed) +
            FfiConverterString.allocationSize(value.origin) +
            FfiConverterOptionalString.allocationSize(value.httpRealm) +
            FfiConverterOptionalString.allocationSize(value.formActionOrigin) +
            FfiConverterString.allocationSize(value.usernameField) +
            FfiConverterString.allocationSize(value.passwordField) +
            FfiConverterString.allocationSize(value.password) +
            FfiConverterString.allocationSize(value.username)
        )
    }

    override fun write(value: Login, buf: ByteBuffer) {
            FfiConverterString.write(value.id, buf)
            FfiConverterLong.write(value.timesUsed, buf)
            FfiConverterLong.write(value.timeCreated, buf)
            FfiConverterLong.write(value.timeLastUsed, buf)
            FfiConverterLong.write(value.timePasswordChanged, buf)
            FfiConverterOptionalLong.write(value.timeLastBreachAlertDismissed, buf)
            FfiConverterString.write(value.origin, buf)
            FfiConverterOptionalString.write(value.httpRealm, buf)
            FfiConverterOptionalString.write(value.formActionOrigin, buf)
            FfiConverterString.write(value.usernameField, buf)
            FfiConverterString.write(value.passwordField, buf)
            FfiConverterString.write(value.password, buf)
            FfiConverterString.write(value.username, buf)
    }
}
