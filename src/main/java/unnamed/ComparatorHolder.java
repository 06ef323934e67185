/*
 * Shared comparator for CoroutineJob values. It orders them first by sequenceNumber. Only when
 * those compare equal does it fall back to hashCode, so jobs sharing a sequence number still get
 * an order unless their hash codes also match.
 */
package unnamed;

import java.util.Comparator;

public final class ComparatorHolder {
    public static final ORDERING COMPARATOR = new ORDERING();

    public static final class ORDERING implements Comparator {
        public ORDERING() {
        }

        @Override
        public final int compare(Object first, Object second) {
            CoroutineJob left = (CoroutineJob) first;
            CoroutineJob right = (CoroutineJob) second;
            int result = Objects2.compare(left.sequenceNumber, right.sequenceNumber);
            if (result != 0) {
                return result;
            }
            return Objects2.compare(left.hashCode(), right.hashCode());
        }
    }
}
