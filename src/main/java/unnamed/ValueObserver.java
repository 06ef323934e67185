/*
 * Callback interface that receives each new value of type T through onChanged.
 */
package unnamed;

public interface ValueObserver<T> {

    void onChanged(T t);
}
