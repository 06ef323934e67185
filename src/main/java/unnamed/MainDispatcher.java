/*
 * Base class for main-thread coroutine dispatchers. Timeouts are handed to the default dispatcher,
 * and toString names an instance after its role compared with the registered main dispatcher.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class MainDispatcher extends CoroutineDispatcher2 implements Titled {
    public abstract HandlerHolder getImmediateDispatcher();

    @Override
    public ChildHandleBase invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        return DefaultDispatcher.INSTANCE.invokeOnTimeout(timeMillis, block, context);
    }

    @Override // java.lang.Object
    public String toString() {
        SchedulerDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
        MainDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
        String name;
        if (this == mainDispatcher) {
            name = "Dispatchers.Main";
        } else {
            HandlerHolder immediate = null;
            // Some main dispatchers throw UnsupportedOperationException here. The exception is
            // ignored, and the instance is then simply not recognised as the immediate dispatcher.
            try {
                immediate = mainDispatcher.getImmediateDispatcher();
            } catch (UnsupportedOperationException ignored) {
            }
            if (this == immediate) {
                name = "Dispatchers.Main.immediate";
            } else {
                name = null;
            }
        }
        if (name == null) {
            // An instance that is neither main nor immediate is shown as its class simple name,
            // '@', and ToastUtils.identityHex of this.
            return getClass().getSimpleName() + "@" + ToastUtils.identityHex(this);
        }
        return name;
    }
}
