/*
 * Adds nothing to BaseComparator; it only declares it as a Comparator of SortEntry.
 */
package unnamed;

import java.util.Comparator;

public final class ResultComparator extends BaseComparator implements Comparator<SortEntry>
{
}
