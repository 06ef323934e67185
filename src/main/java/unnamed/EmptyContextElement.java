/*
 * Stateless singleton element that acts as its own key; fold, get, minusKey and plus each forward
 * to a static helper on k21.a.a_2 together with this instance.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class EmptyContextElement implements k21.a, k21.b<EmptyContextElement> {

    /**
     * Shared instance; the class has no fields, so one object serves every caller.
     */
    public static final EmptyContextElement instance = new EmptyContextElement();

    @Override
    public final <R> R fold(R obj, Function2<? super R, ? super k21.a, ? extends R> foldFunction) {
        return k21.a.a_2.a(this, obj, foldFunction);
    }

    @Override
    public final <E extends k21.a> E get(k21.b<E> contextKey) {
        return k21.a.a_2.b(this, contextKey);
    }

    @Override
    public final k21.b<?> getKey() {
        return this;
    }

    @Override
    public final k21 minusKey(k21.b<?> contextKey) {
        return k21.a.a_2.c(this, contextKey);
    }

    @Override
    public final k21 plus(k21 coroutineContext) {
        // plus passes the incoming context first and this element second, the reverse of the
        // argument order in the other three helpers.
        return k21.a.a_2.d(coroutineContext, this);
    }
}
