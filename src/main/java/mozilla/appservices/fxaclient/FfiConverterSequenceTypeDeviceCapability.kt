/*
 * Reads and writes lists of DeviceCapability as a 4-byte count followed by each element's own
 * encoding from FfiConverterTypeDeviceCapability.
 */
package mozilla.appservices.fxaclient

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDeviceCapability : FfiConverterRustBuffer<List<DeviceCapability>> {
    override fun read(buf: ByteBuffer): List<DeviceCapability> {
        val len = buf.getInt()
        return List<DeviceCapability>(len) {
            FfiConverterTypeDeviceCapability.read(buf)
        }
    }

    override fun allocationSize(value: List<DeviceCapability>): ULong {
        // Two capabilities of 5 and 7 bytes give 4 + 5 + 7 = 16, and an empty list needs only the
        // 4 count bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDeviceCapability.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DeviceCapability>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeDeviceCapability.write(it, buf)
        }
    }
}
