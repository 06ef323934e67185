/*
 * Lets an element carry its own pooled flag and next link for chaining.
 */
package app.util.pool;

public interface Poolable<T> {
    boolean isPooled();

    T getNextPooled();

    void setNextPooled(T next);

    void setPooled(boolean pooled);
}
