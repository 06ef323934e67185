package unnamed;

/**
 * Adds nothing to FutureBase; FutureChain uses it as the new chain tail.
 */
public final class PendingFuture extends FutureBase {}
