/*
 * Accessor from T to V that can also give a delegate object for a T and a matching getter.
 */
package unnamed;

public interface DelegatingAccessor<T, V> extends ValueSource2<V>, ls2<T, V> {

    Object getDelegate(T t);

    DelegatingAccessor.Getter<T, V> getGetter();

    public interface Getter<T, V extends Object> extends ValueSource2.Getter<V>, ls2<T, V> {
    }
}
