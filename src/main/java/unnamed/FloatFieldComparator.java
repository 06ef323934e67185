/*
 * Orders ScoredItems.Segment objects by ascending score using Float.compare, which places NaN
 * after all other values.
 */
package unnamed;

import java.util.Comparator;

public final class FloatFieldComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        float f = ((ScoredItems.Segment) obj).score;
        float f2 = ((ScoredItems.Segment) obj2).score;
        return Float.compare(f, f2);
    }
}
