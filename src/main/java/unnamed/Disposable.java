/*
 * Contract for releasing something. The bounded type parameter R is not used by dispose.
 */
package unnamed;

public interface Disposable<R extends CallbackResult> {
    void dispose();
}
