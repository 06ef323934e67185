/*
 * Serializes RunMaintenanceMetrics as a pruned-visits boolean followed by the database sizes
 * before and after, each an unsigned int. The field order must stay identical across read,
 * allocationSize and write.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeRunMaintenanceMetrics: FfiConverterRustBuffer<RunMaintenanceMetrics> {
    override fun read(buf: ByteBuffer): RunMaintenanceMetrics {
        // The two sizes share a converter, so swapping them would still parse but silently
        // exchange the values.
        return RunMaintenanceMetrics(
            FfiConverterBoolean.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: RunMaintenanceMetrics): ULong {
        return (
            FfiConverterBoolean.allocationSize(value.`prunedVisits`) +
            FfiConverterUInt.allocationSize(value.`dbSizeBefore`) +
            FfiConverterUInt.allocationSize(value.`dbSizeAfter`)
        )
    }

    override fun write(value: RunMaintenanceMetrics, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.`prunedVisits`, buf)
            FfiConverterUInt.write(value.`dbSizeBefore`, buf)
            FfiConverterUInt.write(value.`dbSizeAfter`, buf)
    }
}
