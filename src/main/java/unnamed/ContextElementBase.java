/*
 * Lets a subclass become a coroutine context element by supplying only its key; lookup, folding,
 * removal and combining come from the Kotlin default implementations, which treat the element as a
 * context containing just itself.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Base for a context element that is also a one-entry context. All operations other than getKey
 * defer to the shared defaults in kotlin.coroutines.CoroutineContext.Element.
 */
public abstract class ContextElementBase implements kotlin.coroutines.CoroutineContext.Element {
    /**
     * Identity that get and minusKey compare against; fixed at construction.
     */
    public final kotlin.coroutines.CoroutineContext.Key<?> key;

    @Override
    public final <R> R fold(R r, Function2<? super R, ? super kotlin.coroutines.CoroutineContext.Element, ? extends R> foldFunction) {
        // Applies foldFunction once, to the initial value and this element.
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.fold(this, r, foldFunction);
    }

    @Override
    public <E extends kotlin.coroutines.CoroutineContext.Element> E get(kotlin.coroutines.CoroutineContext.Key<E> key) {
        // Returns this element when the given key equals this.key, otherwise null; subclasses may
        // override it, unlike fold and plus.
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key<?> key) {
        // Yields the empty context when the key matches this element's key, otherwise this element
        // unchanged.
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
        // Combines with the given context; an element of the other context with the same key
        // replaces this one.
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    public ContextElementBase(kotlin.coroutines.CoroutineContext.Key<?> key) {
        this.key = key;
    }
}
