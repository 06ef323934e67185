/*
 * Converts a HistoryMigrationResult, made of three unsigned counts and one unsigned duration, to
 * and from a ByteBuffer. read, write and allocationSize all use the fixed order numTotal,
 * numSucceeded, numFailed, totalDuration.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeHistoryMigrationResult: FfiConverterRustBuffer<HistoryMigrationResult> {
    override fun read(buf: ByteBuffer): HistoryMigrationResult {
        return HistoryMigrationResult(
            numTotal = FfiConverterUInt.read(buf),
            numSucceeded = FfiConverterUInt.read(buf),
            numFailed = FfiConverterUInt.read(buf),
            totalDuration = FfiConverterULong.read(buf),
        )
    }

    /**
     * If the UInt converter reports 4 bytes and the ULong converter reports 8, the total here is 4
     * + 4 + 4 + 8 = 20.
     */
    override fun allocationSize(value: HistoryMigrationResult): ULong = (
            FfiConverterUInt.allocationSize(value.numTotal) +
                    FfiConverterUInt.allocationSize(value.numSucceeded) +
                    FfiConverterUInt.allocationSize(value.numFailed) +
                    FfiConverterULong.allocationSize(value.totalDuration)
            )

    override fun write(value: HistoryMigrationResult, buf: ByteBuffer) {
        FfiConverterUInt.write(value.numTotal, buf)
        FfiConverterUInt.write(value.numSucceeded, buf)
        FfiConverterUInt.write(value.numFailed, buf)
        FfiConverterULong.write(value.totalDuration, buf)
    }
}
