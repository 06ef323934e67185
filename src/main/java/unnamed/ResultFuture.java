package unnamed;

/**
 * A future that its owner completes from outside: set, setException, or setFuture to follow
 * another future.
 */
public class ResultFuture<V> extends AbstractDefaultExecutor<V> {
}
