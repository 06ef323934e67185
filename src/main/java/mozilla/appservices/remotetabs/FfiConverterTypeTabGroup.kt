/*
 * Converts TabGroup to and from a byte buffer by passing each field to its own converter in a
 * fixed order: id, name, color, then collapsed. read and write must keep this order in step,
 * because the buffer holds no field names.
 */
package mozilla.appservices.remotetabs

import java.nio.ByteBuffer

object FfiConverterTypeTabGroup: FfiConverterRustBuffer<TabGroup> {
    override fun read(buf: ByteBuffer): TabGroup {
        return TabGroup(
            id = FfiConverterString.read(buf),
            name = FfiConverterString.read(buf),
            color = FfiConverterString.read(buf),
            collapsed = FfiConverterBoolean.read(buf),
        )
    }

    /**
     * The size is the sum of the four fields' own sizes, with no header added.
     */
    override fun allocationSize(value: TabGroup) = (
            FfiConverterString.allocationSize(value.id)
            + FfiConverterString.allocationSize(value.name)
            + FfiConverterString.allocationSize(value.color)
            + FfiConverterBoolean.allocationSize(value.collapsed)
    )

    override fun write(value: TabGroup, buf: ByteBuffer) {
            FfiConverterString.write(value.id, buf)
            FfiConverterString.write(value.name, buf)
            FfiConverterString.write(value.color, buf)
            FfiConverterBoolean.write(value.collapsed, buf)
    }
}
