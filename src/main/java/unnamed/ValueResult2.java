/*
 * Successful result that holds a value together with a fixed tag, a factory and a parent scope.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ValueResult2<T> extends ValueResult<T> {
    public final T value;
    public final String tag;
    public final ResultFactory factory;
    public final ResultScope parent;

    public ValueResult2(Object t, ResultFactory factory, ResultScope parent) {
        super();
        this.value = (T) t;
        this.tag = "ks6";
        this.factory = factory;
        this.parent = parent;
    }

    @Override
    public final T getValue() {
        return this.value;
    }

    /**
     * Keeps this instance when the predicate accepts the value; otherwise returns a FailingResult
     * carrying the same value, tag, parent and factory plus the message str.
     */
    @Override
    public final ValueResult<T> filterValue(String str, Function1<? super T, Boolean> function1) {
        if (function1.invoke(this.value).booleanValue()) {
            return this;
        }
        return new FailingResult<>(this.value, this.tag, str, this.parent, this.factory);
    }
}
