/*
 * Executor that passes every task straight to the wrapped ExecutorService, and also keeps the
 * given ExecutorShutdownMapper alongside it.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class WrappedExecutor implements Executor {

	public final Executor delegate;

	public final ExecutorShutdownMapper shutdownMapper;

	public WrappedExecutor(ExecutorService executorService, ExecutorShutdownMapper executorShutdownMapper) {
		this.delegate = executorService;
		this.shutdownMapper = executorShutdownMapper;
	}

	@Override
	public final void execute(Runnable runnable) {
		// The task runs on whatever thread and queue the delegate chooses; this class adds no
		// logic of its own.
		this.delegate.execute(runnable);
	}
}
