/*
 * Kotlin function that maps a list of saved values to a new list of StyledText.Range items, in the
 * same order and size. Each element is passed through the restore function of
 * SaveableTypes.sizePairSaver.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ListToItemMapper implements Function1 {
    @Override
    public final Object invoke(Object o) {
        // Calling getClass() throws NullPointerException at once when the input list is null.
        o.getClass();
        List<Object> list = (List<Object>) o;
        ArrayList<Object> out = new ArrayList(list.size());

        for (int i = 0, sz = ((Collection<?>) list).size(); i < sz; ++i) {
            Object obj = list.get(i);
            Cipher2 sizePairSaver = SaveableTypes.sizePairSaver;

            boolean naked = Objects2.areEqual(obj, Boolean.FALSE);
            StyledText.Range item = null;
            if (!naked && obj != null) {
                item = (StyledText.Range) ((Function1) sizePairSaver.restoreFunction).invoke(obj);
            }

            // An element that is null or Boolean.FALSE leaves item null, so this call throws
            // NullPointerException and the mapping stops there.
            item.getClass();
            out.add(item);
        }

        return out;
    }
}
