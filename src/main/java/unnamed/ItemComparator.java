/*
 * Orders CoroutineJob items by priority with the arguments swapped, so the order is the reverse of
 * Objects2.compare on priority, then by hashCode in the normal order; one shared INSTANCE is
 * exposed.
 */
package unnamed;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public static final ItemComparator INSTANCE = new ItemComparator();

    @Override
    public final int compare(Object first, Object second) {
        CoroutineJob coroutineJob = (CoroutineJob) first;
        CoroutineJob coroutineJob2 = (CoroutineJob) second;
        int priority = Objects2.compare(coroutineJob2.priority, coroutineJob.priority);
        if (priority != 0) {
            return priority;
        }
        return Objects2.compare(coroutineJob.hashCode(), coroutineJob2.hashCode());
    }
}
