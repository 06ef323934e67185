/*
 * Callback told, with no arguments, that some work has completed.
 */
package unnamed;

public interface CompletionCallback<TResult> {
    void onComplete();
}
