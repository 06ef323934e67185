/*
 * Sorts RecentEntries entries by timestamp, newest first.
 */
package unnamed;

import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        RecentEntries.Entry entry = (RecentEntries.Entry) o;
        // Comparing o1 before o reverses the order: timestamps 200 and 100 give a negative result,
        // which puts 200 first.
        return Long.compare(((RecentEntries.Entry) o1).timestamp, entry.timestamp);
    }
}
