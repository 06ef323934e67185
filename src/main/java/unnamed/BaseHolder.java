/*
 * Base holder; only the int constructor completes, and its argument is ignored.
 */
package unnamed;

public abstract class BaseHolder<T> {
    /**
     * Always throws NullPointerException, so subclasses must call the int overload.
     */
    public BaseHolder() {
        throw null;
    }

    public BaseHolder(int i) {
    }
}
