/*
 * Coroutine context element whose only own behavior is returning the shared key; fold, get,
 * minusKey and plus delegate to Kotlin's default element implementations, so it can be added to
 * and found in a context under that key.
 */
package unnamed;


import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
public final class CoroutineElement implements CoroutineContext.Element {

    @Override
    public final <R> R fold(final R initial, final Function2<? super R, ? super CoroutineContext.Element, ? extends R> consumer) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, consumer);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(final CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext.Key<CoroutineElement> getKey() {
        return key;
    }

    @Override
    public final CoroutineContext minusKey(final CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(final CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    public static final class ElementKey implements CoroutineContext.Key<CoroutineElement> {

    }

    /**
     * One shared key object; every element of this type is stored and looked up under this same
     * instance.
     */
    public static final ElementKey key = new ElementKey();
}
