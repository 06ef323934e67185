/*
 * Rebuilds a Quadruple from a saved list of four entries, restoring each entry with the restore
 * function of SaveableTypes.gravityPairSaver.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class QuadMapper implements Function1 {
    @Override
    public final Object invoke(Object list) {
       // getClass throws on a null input. The list must also hold at least four elements, or get
       // throws.
       list.getClass();
       List list2 = (List) list;
       Object first = list2.get(0);
       Function1 mapper = (Function1) SaveableTypes.gravityPairSaver.restore;
       // An entry that is null or Boolean.FALSE becomes a null item, e.g. [x, false, null, y]
       // gives (restore(x), null, null, restore(y)).
       PrimaryItem item1 = kotlin.jvm.internal.Intrinsics.areEqual(first, Boolean.FALSE) || first == null ? null : (PrimaryItem) mapper.invoke(first);
       Object first2 = list2.get(1);
       PrimaryItem item2 = kotlin.jvm.internal.Intrinsics.areEqual(first2, Boolean.FALSE) || first2 == null ? null : (PrimaryItem) mapper.invoke(first2);
       Object first3 = list2.get(2);
       PrimaryItem item3 = kotlin.jvm.internal.Intrinsics.areEqual(first3, Boolean.FALSE) || first3 == null ? null : (PrimaryItem) mapper.invoke(first3);
       Object first4 = list2.get(3);
       PrimaryItem item4 = !kotlin.jvm.internal.Intrinsics.areEqual(first4, Boolean.FALSE) && first4 != null ? (PrimaryItem) mapper.invoke(first4) : null;
       return new Quadruple(item1, item2, item3, item4);
    }
}
