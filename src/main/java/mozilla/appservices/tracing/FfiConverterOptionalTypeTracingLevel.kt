/*
 * Encodes an optional TracingLevel as a one-byte flag, 0 for null and 1 otherwise, followed by the
 * level's own encoding only when present.
 */
package mozilla.appservices.tracing

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeTracingLevel: FfiConverterRustBuffer<TracingLevel?> {
    override fun read(buf: ByteBuffer): TracingLevel? {
        // Any flag other than 0 counts as present, so the level's bytes are expected next.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTracingLevel.read(buf)
    }

    override fun allocationSize(value: TracingLevel?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTracingLevel.allocationSize(value)
        }
    }

    override fun write(value: TracingLevel?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTracingLevel.write(value, buf)
        }
    }
}
