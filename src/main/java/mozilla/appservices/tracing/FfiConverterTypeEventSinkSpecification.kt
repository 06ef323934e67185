/*
 * Encodes an EventSinkSpecification as its targets list followed by its optional minimum level,
 * with each field handled by its own converter. read, allocationSize and write must visit the
 * fields in the same order, or the bytes written for one field are read as another.
 */
package mozilla.appservices.tracing

import java.nio.ByteBuffer

public object FfiConverterTypeEventSinkSpecification: FfiConverterRustBuffer<EventSinkSpecification> {
    override fun read(buf: ByteBuffer): EventSinkSpecification {
        return EventSinkSpecification(
            targets = FfiConverterSequenceTypeEventTarget.read(buf),
            minLevel = FfiConverterOptionalTypeTracingLevel.read(buf),
        )
    }

    override fun allocationSize(value: EventSinkSpecification): ULong = (
            FfiConverterSequenceTypeEventTarget.allocationSize(value.targets)
                    + FfiConverterOptionalTypeTracingLevel.allocationSize(value.minLevel)
            )

    override fun write(value: EventSinkSpecification, buf: ByteBuffer) {
        FfiConverterSequenceTypeEventTarget.write(value.targets, buf)
        FfiConverterOptionalTypeTracingLevel.write(value.minLevel, buf)
    }
}
