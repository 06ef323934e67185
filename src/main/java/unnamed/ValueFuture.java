package unnamed;

/**
 * Adds no members of its own to ComposableTask.
 */
public interface ValueFuture<V> extends ComposableTask<V> {
}
