/*
 * Converts a HistoryVisitInfosWithBound to and from a ByteBuffer. The list of visit infos goes
 * first through the sequence converter, followed by the two Long values bound and offset.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeHistoryVisitInfosWithBound: FfiConverterRustBuffer<HistoryVisitInfosWithBound> {
    override fun read(buf: ByteBuffer): HistoryVisitInfosWithBound {
        return HistoryVisitInfosWithBound(
            infos = FfiConverterSequenceTypeHistoryVisitInfo.read(buf),
            bound = FfiConverterLong.read(buf),
            offset = FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: HistoryVisitInfosWithBound): ULong = (
            FfiConverterSequenceTypeHistoryVisitInfo.allocationSize(value.infos) +
                    FfiConverterLong.allocationSize(value.bound) +
                    FfiConverterLong.allocationSize(value.offset)
            )

    override fun write(value: HistoryVisitInfosWithBound, buf: ByteBuffer) {
        // Because the list is written first, bound and offset come after the last visit entry, and
        // read takes them back in that same order.
        FfiConverterSequenceTypeHistoryVisitInfo.write(value.infos, buf)
        FfiConverterLong.write(value.bound, buf)
        FfiConverterLong.write(value.offset, buf)
    }
}
