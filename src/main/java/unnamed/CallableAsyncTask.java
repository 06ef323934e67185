/*
 * Runs a Callable as an asynchronous task on the executor passed to the base class: compute calls
 * the callable, setResult hands its value to the owner, and the callable's toString serves as the
 * description.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CallableAsyncTask extends AsyncTaskBase {
    final TaskOwner owner;
    private final Callable callable;

    public CallableAsyncTask(TaskOwner owner, Callable callable, Executor executor) {
        super(owner, executor);
        this.owner = owner;
        this.callable = callable;
    }

    @Override
    public final String getDescription() {
        return this.callable.toString();
    }

    @Override
    public final void setResult(Object result) {
        this.owner.complete(result);
    }

    @Override
    public final Object compute() throws Exception {
        return this.callable.call();
    }
}
