/*
 * Adapts an Android Handler to Executor, so each command runs on the handler's thread.
 * Handler.post returns false when its looper is quitting, and that case becomes
 * RejectedExecutionException.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor2 implements Executor {
	public final Handler handler;

	public HandlerExecutor2(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void execute(Runnable command) {
		Handler handler = this.handler;
		if (!handler.post(command)) {
			throw new RejectedExecutionException(handler + " is shutting down");
		}
	}
}
