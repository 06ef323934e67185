/*
 * Moves a LoginEntry across a ByteBuffer: origin, the nullable httpRealm and formActionOrigin,
 * then usernameField, passwordField, password and username. These are the same seven fields that
 * make up the second half of a Login, with no id or timestamps. The three methods share one field
 * order and must be kept in step.
 */
package mozilla.appservices.logins

import java.nio.ByteBuffer

public object FfiConverterTypeLoginEntry: FfiConverterRustBuffer<LoginEntry> {
    override fun read(buf: ByteBuffer): LoginEntry {
        // Each read result goes to the constructor parameter at the same position, so this list
        // must follow the write order below.
        return LoginEntry(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: LoginEntry): ULong {
        return (
            FfiConverterString.allocationSize(value.origin) +
            FfiConverterOptionalString.allocationSize(value.httpRealm) +
            FfiConverterOptionalString.allocationSize(value.formActionOrigin) +
            FfiConverterString.allocationSize(value.usernameField) +
            FfiConverterString.allocationSize(value.passwordField) +
            FfiConverterString.allocationSize(value.password) +
            FfiConverterString.allocationSize(value.username)
        )
    }

    /**
     * password goes before username here, and read must take them back in that same order.
     */
    override fun write(value: LoginEntry, buf: ByteBuffer) {
            FfiConverterString.write(value.origin, buf)
            FfiConverterOptionalString.write(value.httpRealm, buf)
            FfiConverterOptionalString.write(value.formActionOrigin, buf)
            FfiConverterString.write(value.usernameField, buf)
            FfiConverterString.write(value.passwordField, buf)
            FfiConverterString.write(value.password, buf)
            FfiConverterString.write(value.username, buf)
    }
}
