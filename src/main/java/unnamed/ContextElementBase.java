package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Base for a context element that is also a one-entry context. All operations other than getKey
 * defer to the shared defaults in ElementContext.Element2.
 */
public abstract class ContextElementBase implements ElementContext.Element2 {
    public final ElementContext.Key<?> key;

    @Override
    public final <R> R fold(R r, Function2<? super R, ? super ElementContext.Element2, ? extends R> foldFunction) {
        return ElementContext.Element2.defaults.fold(this, r, foldFunction);
    }

    @Override
    public <E extends ElementContext.Element2> E get(ElementContext.Key<E> key) {
        return ElementContext.Element2.defaults.get(this, key);
    }

    @Override
    public final ElementContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public ElementContext minusKey(ElementContext.Key<?> key) {
        return ElementContext.Element2.defaults.minusKey(this, key);
    }

    @Override
    public final ElementContext plus(ElementContext context) {
        // Argument order puts the given context first and this element second.
        return ElementContext.Element2.defaults.plus(context, this);
    }

    public ContextElementBase(ElementContext.Key<?> key) {
        this.key = key;
    }
}
