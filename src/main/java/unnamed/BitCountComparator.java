/*
 * Orders Integer values so that those with more set bits come first; for example, 7 (three bits)
 * sorts before 8 (one bit).
 */
package unnamed;

import java.util.Comparator;

public final class BitCountComparator implements Comparator {
    @Override
    public final int compare(Object num, Object num2) {
        Integer first = (Integer) num;
        return Integer.bitCount((Integer) num2) - Integer.bitCount(first);
    }
}
