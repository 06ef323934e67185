/*
 * Encodes an EventTarget as its length-prefixed target string followed by its level. The size is
 * an upper bound because the string part reserves three bytes per UTF-16 char.
 */
package mozilla.appservices.tracing

import java.nio.ByteBuffer

public object FfiConverterTypeEventTarget: FfiConverterRustBuffer<EventTarget> {
    override fun read(buf: ByteBuffer): EventTarget {
        return EventTarget(
            target = FfiConverterString.read(buf),
            level = FfiConverterTypeTracingLevel.read(buf),
        )
    }

    override fun allocationSize(value: EventTarget): ULong = (
            FfiConverterString.allocationSize(value.target)
                    + FfiConverterTypeTracingLevel.allocationSize(value.level)
            )

    override fun write(value: EventTarget, buf: ByteBuffer) {
        FfiConverterString.write(value.target, buf)
        FfiConverterTypeTracingLevel.write(value.level, buf)
    }
}
