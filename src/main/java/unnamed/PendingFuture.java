package unnamed;

/**
 * Adds nothing to BaseDispatcher (a settable future); FutureChain uses it as the new chain tail.
 */
public final class PendingFuture extends BaseDispatcher<Object> {}
