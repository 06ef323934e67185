/*
 * Fold step that combines coroutine context elements into an accumulated context. Plain elements
 * are added unchanged. A copyable element whose key is absent from the context held in elementRef
 * is added as a copy, or as itself when copyElements is false. Otherwise its merged form is added
 * and its key is removed from elementRef, so the elements left there afterwards are the ones no
 * element matched.
 */
package unnamed;


import kotlin.coroutines.CoroutineContext;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.ObjectRef;
import kotlin.jvm.functions.Function2;
public final class CopyableElementMerger implements Function2 {
    public CopyableElementMerger(final ObjectRef contextRef, final boolean mergeContext) {
        super();
        this.elementRef = contextRef;
        this.copyElements = mergeContext;
    }

    public final ObjectRef elementRef;
    public final boolean copyElements;

    @Override
    public final Object invoke(Object foldedValue, Object elementValue) {
        CoroutineContext folded = (CoroutineContext) foldedValue;
        CoroutineContext.Element2 element = (CoroutineContext.Element2) elementValue;
        if (!(element instanceof CopyableElement)) {
            return folded.plus(element);
        }
        ObjectRef ref = this.elementRef;
        if (((CoroutineContext) ref.element).get(element.getKey()) == null) {
            return folded.plus(this.copyElements ? ((CopyableElement) element).copy()
                    : (CopyableElement) element);
        }
        ref.element = ((CoroutineContext) ref.element).minusKey(element.getKey());
        return folded.plus(((CopyableElement) element).merged());
    }
}
