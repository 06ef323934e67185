/*
 * Groups abstract task bases with three orderings of BaseSprite items: by score from high to low,
 * by score from low to high, and by timestamp with tie-breakers.
 */
package unnamed;

import java.util.Comparator;

public interface TaskComparators {

    abstract class AsyncTaskBase<Progress, Result> {
        public abstract int computeScore(BaseSprite baseSprite);

        public void onStart() {
        }

        public void onEnd() {
        }
    }

    abstract class ProgressTask<Progress> extends AsyncTaskBase<Progress, Void> {
    }

    final class DescendingScoreComparator extends ItemComparator {
        @Override // java.util.Comparator
        public final int compare(BaseSprite item, BaseSprite other) {
            // The arguments are swapped so higher scores come first; Float.compare puts NaN above
            // every number and -0.0 below 0.0.
            return Float.compare(other.getScore(), item.getScore());
        }
    }

    final class AscendingScoreComparator extends ItemComparator {
        @Override // java.util.Comparator
        public final int compare(BaseSprite item, BaseSprite other) {
            return Float.compare(item.getScore(), other.getScore());
        }
    }

    final class TimestampComparator extends ItemComparator {
        @Override // java.util.Comparator
        public final int compare(BaseSprite epoch, BaseSprite item) {
            // Orders by timestamp, then by order, then by identity-based hash, with null before
            // any item. For example, equal timestamps 5 and 5 with orders 2 and 7 give -1.
            if (epoch == item) {
                return 0;
            }
            if (epoch == null) {
                return -1;
            }
            if (item != null) {
                long count = epoch.timestamp - item.timestamp;
                if (count <= 0) {
                    if (count < 0) {
                        return -1;
                    }
                    int edgeCount = epoch.order - item.order;
                    if (edgeCount == 0) {
                        return Integer.compare(epoch.hashCode(), item.hashCode());
                    }
                    if (edgeCount < 0) {
                        return -1;
                    }
                }
            }
            // Reached when item is null, or when epoch is later by timestamp or, on equal
            // timestamps, by order.
            return 1;
        }
    }

    abstract class ItemComparator implements Comparator<BaseSprite> {
    }
}
