/*
 * Orders ScoredItems.Segment objects by ascending priority, so the lower value sorts first; any
 * other object type fails the cast.
 */
package unnamed;

import java.util.Comparator;

public final class EntryPriorityComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        ScoredItems.Segment segment = (ScoredItems.Segment) obj;
        ScoredItems.Segment segment2 = (ScoredItems.Segment) obj2;
        return segment.priority - segment2.priority;
    }
}
