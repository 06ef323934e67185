/*
 * Function1 that casts its argument to a List and inserts the stored items at the stored index
 * with List.addAll, returning addAll's boolean result.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class AddAllAtIndex implements kotlin.jvm.functions.Function1 {
    public final int index;
    public final Collection items;

    public AddAllAtIndex(int index, Collection itemsToAdd) {
        this.index = index;
        this.items = itemsToAdd;
    }

    @Override
    public final Object invoke(Object list) {
        return ((List) list).addAll(this.index, this.items);
    }
}
