package unnamed;

import com.pelvivel.thread.GeekThreadPools;

import org.mozilla.geckoview.GeckoResult;

public final class ExceptionForwarder implements GeckoResult.OnExceptionListener<Object> {
    public final TaskOwner owner;

    public ExceptionForwarder(TaskOwner taskOwner) {
        this.owner = taskOwner;
    }

    @Override // org.mozilla.geckoview.GeckoResult.OnExceptionListener
    public final GeckoResult<Object> onException(Throwable th) throws Throwable {
        // Any exception schedules a HomeIconSaveTask on the pool. The throwable is ignored and no
        // follow-up result is returned.
        GeekThreadPools.executeWithGeekThreadPool(new HomeIconSaveTask(this.owner, null));
        return null;
    }
}
