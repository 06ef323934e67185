/*
 * Encodes a TracingEvent as its level followed by four length-prefixed strings in fixed order:
 * target, name, message, fields. read takes fields back in exactly the order write puts them, so
 * reordering one side breaks the other.
 */
package mozilla.appservices.tracing

import java.nio.ByteBuffer

public object FfiConverterTypeTracingEvent: FfiConverterRustBuffer<TracingEvent> {
    override fun read(buf: ByteBuffer): TracingEvent {
        return TracingEvent(
            level = FfiConverterTypeTracingLevel.read(buf),
            target = FfiConverterString.read(buf),
            name = FfiConverterString.read(buf),
            message = FfiConverterString.read(buf),
            fields = FfiConverterString.read(buf),
        )
    }

    /**
     * Upper bound: for example, if each string is 10 UTF-16 chars, each reserves 4 + 30 = 34
     * bytes, giving 136 plus the level's size.
     */
    override fun allocationSize(value: TracingEvent): ULong = (
            FfiConverterTypeTracingLevel.allocationSize(value.level)
                    + FfiConverterString.allocationSize(value.target)
                    + FfiConverterString.allocationSize(value.name)
                    + FfiConverterString.allocationSize(value.message)
                    + FfiConverterString.allocationSize(value.fields)
            )

    override fun write(value: TracingEvent, buf: ByteBuffer) {
        FfiConverterTypeTracingLevel.write(value.level, buf)
        FfiConverterString.write(value.target, buf)
        FfiConverterString.write(value.name, buf)
        FfiConverterString.write(value.message, buf)
        FfiConverterString.write(value.fields, buf)
    }
}
