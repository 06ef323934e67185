/*
 * Wraps a collection as a Kotlin one-argument function that returns, as a boxed Boolean, whether
 * its argument is contained. The collection is kept by reference, so later changes to it change
 * later answers.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import java.util.Collection;

public final class CollectionPredicate implements Function1 {
    public final /* synthetic */ Collection collection;

    public /* synthetic */ CollectionPredicate(Collection collection) {
        this.collection = collection;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object element) {
        return Boolean.valueOf(this.collection.contains(element));
    }
}
