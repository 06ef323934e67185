/*
 * Builds an execution context from the default dispatcher and handler combined with the empty
 * context, and starts a scope from it that is guarded by an ExceptionRejectingFuture tied to the
 * empty context's ParentJob entry. It keeps the default listener, a new ScopeChannel and a new
 * PendingQueue. The source and target arguments are not read.
 */
package unnamed;

import kotlinx.coroutines.ParentJob;

public final class ScopeBinder implements AbstractListSupport.Callback {

    public final TvShowDialogClickListener listener;

    public final ScopeChannel channel;

    public final PendingQueue queue;

    public ScopeBinder(BindSource source, BindTarget target) {
        TvShowDialogClickListener listener = ScopeDefaults.DEFAULT_LISTENER;
        ExecutionContext emptyContext = EmptyContext.INSTANCE;
        ScopeChannel channel = new ScopeChannel();
        ScopeHandler handler = ScopeChannel.DEFAULT_HANDLER;
        ScopeDispatcher dispatcher = DispatcherDefaults.DEFAULT;
        // getClass() acts as a null check, so a null DEFAULT_HANDLER fails here before it is used.
        handler.getClass();
        ExecutionContext context = ExecutionContext.Factory.INSTANCE.create(dispatcher, handler).plus(emptyContext);
        ParentJob parentJob = emptyContext.get(ParentJob.Key.INSTANCE);
        ScopeFactory.create(context.plus(new ExceptionRejectingFuture(parentJob)));
        PendingQueue queue = new PendingQueue();
        this.listener = listener;
        this.channel = channel;
        this.queue = queue;
        new ScopeBinderTask(this, 0);
    }
}
