package unnamed;

import java.util.TreeSet;

/**
 * 按序列号重排报文的队列
 */
public final class SequenceReorderBuffer {

    /** 最近加入的报文序列号 */
    public int lastAddedSeq;
    /** 最近取出的报文序列号 */
    public int lastReleasedSeq;
    public boolean started;
    /**
     * Entries the comparator ranks equal to one already present are dropped by add.
     */
    public final TreeSet<TimedPacket> nets = new TreeSet<>(new SnapshotComparator());

    public SequenceReorderBuffer() {
        reset();
    }

    /**
     * 带时间戳的报包装类，供 TreeSet 排序使用
     */
    public static final class TimedPacket {
        public final RtpPacket packet;
        public final long receivedAt;

        public TimedPacket(RtpPacket packet, long receivedAt) {
            this.packet = packet;
            this.receivedAt = receivedAt;
        }
    }

    /** 清空队列并重置状态 */
    public synchronized void reset() {
        nets.clear();
        started = false;
        // Starting at -1 makes the first expected sequence number (-1 + 1) % 65536 = 0.
        lastReleasedSeq = -1;
        lastAddedSeq = -1;
    }

    /** 加入一个报文 */
    public synchronized void go(TimedPacket packet) {
        // Records the most recent add, not the highest sequence number.
        lastAddedSeq = packet.packet.sequenceNumber;
        nets.add(packet);
    }

    /**
     * 取出队首报文：序列号紧接上一个取出的报文，或其接收时间不晚于 releaseCutoff 时释放；否则返回 null
     */
    public synchronized RtpPacket poll(long releaseCutoff) {
        if (nets.isEmpty()) {
            return null;
        }
        TimedPacket snapshot = nets.first();
        int seq16 = snapshot.packet.sequenceNumber;
        // The head is released when it is the next expected number or it arrived at or before
        // releaseCutoff; after 65535 the expected number is 0.
        if (seq16 != (lastReleasedSeq + 1) % 65536 && releaseCutoff < snapshot.receivedAt) {
            return null;
        }
        nets.pollFirst();
        // Updated on timeout releases too, so a skipped gap is not waited for again.
        lastReleasedSeq = seq16;
        return snapshot.packet;
    }

    /** 考虑序列号回绕的差值（seq16） */
    public static int circularDistance(int seqA, int seqB) {
        int diff = seqA - seqB;
        if (Math.abs(diff) > 1000) {
            // Example: seqA 10, seqB 65530 gives 10 - 65530 + 65535 = 15, returned as +15 because
            // seqA is smaller.
            int wrapDiff = Math.min(seqA, seqB) - Math.max(seqA, seqB) + 65535;
            if (wrapDiff < 1000) {
                return (seqA < seqB) ? wrapDiff : -wrapDiff;
            }
        }
        return diff;
    }
}
