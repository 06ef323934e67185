/*
 * Moves LoginsDeletionMetrics across a ByteBuffer as two unsigned Long counts, localDeleted first
 * and mirrorDeleted second. read, allocationSize and write all follow that order, so each count
 * returns to its own field.
 */
package mozilla.appservices.logins

import java.nio.ByteBuffer

public object FfiConverterTypeLoginsDeletionMetrics: FfiConverterRustBuffer<LoginsDeletionMetrics> {
    override fun read(buf: ByteBuffer): LoginsDeletionMetrics {
        return LoginsDeletionMetrics(
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: LoginsDeletionMetrics): ULong {
        return (
            FfiConverterULong.allocationSize(value.localDeleted) +
            FfiConverterULong.allocationSize(value.mirrorDeleted)
        )
    }

    override fun write(value: LoginsDeletionMetrics, buf: ByteBuffer) {
            FfiConverterULong.write(value.localDeleted, buf)
            FfiConverterULong.write(value.mirrorDeleted, buf)
    }
}
