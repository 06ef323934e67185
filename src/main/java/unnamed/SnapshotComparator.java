/*
 * Orders TimedPacket entries by the circular distance between their packet sequence numbers, as
 * computed by SequenceReorderBuffer.
 */
package unnamed;

import java.util.Comparator;

public final class SnapshotComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return SequenceReorderBuffer.circularDistance(((SequenceReorderBuffer.TimedPacket) obj).packet.sequenceNumber, ((SequenceReorderBuffer.TimedPacket) obj2).packet.sequenceNumber);
    }
}
