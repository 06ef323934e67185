/*
 * Runs the next step of a task chain: calling apply submits the stored continuation to the runner
 * of the source chain's parent, on the stored executor, and returns that runner's future.
 */
package unnamed;


import kotlin.jvm.functions.Function2;
import java.util.concurrent.Executor;
import com.google.common.util.concurrent.ListenableFuture;

public final class ChainedSuccessContinuation implements Function2 {

  public final Executor executor;
  public final FutureFunction continuation;
  public final TaskChain source;

  public ChainedSuccessContinuation(
      TaskChain source, FutureFunction continuation, Executor executor) {
    this.source = source;
    this.continuation = continuation;
    this.executor = executor;
  }

  @Override
  public final ListenableFuture apply(Object nothing) {
    return ((ExecutorTaskRunner) source.parent.runner).submit(
        continuation,
        executor);
  }
}
