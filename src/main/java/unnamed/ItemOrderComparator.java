/*
 * Sorts OrderedItems.Item values in ascending order of their order field, using Integer.compare so
 * that large gaps cannot overflow.
 */
package unnamed;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator<OrderedItems.Item> {
    @Override
    public final int compare(OrderedItems.Item first, OrderedItems.Item second) {
        return Integer.compare(first.order, second.order);
    }
}
