package unnamed;


import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
/**
 * A stateless context element. Every operation delegates to the shared defaults, and its identity
 * is the static `key`.
 */
public final class CoroutineElement implements CoroutineContext.Element2 {

    @Override
    public final <R> R fold(final R initial, final Function2<? super R, ? super CoroutineContext.Element2, ? extends R> consumer) {
        return CoroutineContext.Element2.Defaults.fold(this, initial, consumer);
    }

    @Override
    public final <E extends CoroutineContext.Element2> E get(final CoroutineContext.Key<E> key) {
        return CoroutineContext.Element2.Defaults.get(this, key);
    }

    @Override
    public final CoroutineContext.Key<CoroutineElement> getKey() {
        return key;
    }

    @Override
    public final CoroutineContext minusKey(final CoroutineContext.Key<?> key) {
        return CoroutineContext.Element2.Defaults.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(final CoroutineContext context) {
        return CoroutineContext.Element2.Defaults.plus(context, this);
    }

    public static final class ElementKey implements CoroutineContext.Key<CoroutineElement> {

    }

    /**
     * Every instance reports this same key object.
     */
    public static final ElementKey key = new ElementKey();
}
