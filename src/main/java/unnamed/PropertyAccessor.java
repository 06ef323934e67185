package unnamed;

/**
 * An accessor that also exposes a setter for writing V on a T.
 */
public interface PropertyAccessor<T, V> extends DelegatingAccessor<T, V>, ValueSource2 {

    interface Setter<T, V> extends VoidCallback<V>, FoldFunction<T, V, Unit> {
    }

    Setter<T, V> getSetter();
}
