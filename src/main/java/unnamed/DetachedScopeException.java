/*
 * Cancellation raised when a coroutine scope has left the composition.
 */
package unnamed;

public final class DetachedScopeException extends androidx.compose.runtime.internal.PlatformOptimizedCancellationException {
    public DetachedScopeException() {
        super("The coroutine scope left the composition");
    }
}
