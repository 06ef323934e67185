/*
 * Completion callback whose onFinished defaults to a no-op, so overriding it is optional.
 */
package unnamed;

public interface CompletionListener {
    default void onFinished() {}
}
