/*
 * Moves a LoginMeta across a ByteBuffer in the order id, timesUsed, timeCreated, timeLastUsed,
 * timePasswordChanged, then the nullable timeLastBreachAlertDismissed. The same six fields open a
 * Login and form the second half of a LoginEntryWithMeta, so a change to this order has to be
 * mirrored in those converters.
 */
package mozilla.appservices.logins

import java.nio.ByteBuffer

public object FfiConverterTypeLoginMeta: FfiConverterRustBuffer<LoginMeta> {
    /**
     * The four Long reads map by position to timesUsed, timeCreated, timeLastUsed and
     * timePasswordChanged as written below, so the constructor's parameter order must match.
     */
    override fun read(buf: ByteBuffer): LoginMeta {
        return LoginMeta(
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterOptionalLong.read(buf),
        )
    }

    override fun allocationSize(value: LoginMeta): ULong {
        return (
            FfiConverterString.allocationSize(value.id) +
            FfiConverterLong.allocationSize(value.timesUsed) +
            FfiConverterLong.allocationSize(value.timeCreated) +
            FfiConverterLong.allocationSize(value.timeLastUsed) +
            FfiConverterLong.allocationSize(value.timePasswordChanged) +
            FfiConverterOptionalLong.allocationSize(value.timeLastBreachAlertDismissed)
        )
    }

    override fun write(value: LoginMeta, buf: ByteBuffer) {
            FfiConverterString.write(value.id, buf)
            FfiConverterLong.write(value.timesUsed, buf)
            FfiConverterLong.write(value.timeCreated, buf)
            FfiConverterLong.write(value.timeLastUsed, buf)
            FfiConverterLong.write(value.timePasswordChanged, buf)
            FfiConverterOptionalLong.write(value.timeLastBreachAlertDismissed, buf)
    }
}
