/*
 * Adapts a LifecycleObserver by looking up its class's handler map in the shared
 * CallbackInfoCache, and building it on a miss. Each lifecycle event invokes the handlers
 * registered for that exact event first and the ON_ANY handlers second. Both calls receive the
 * lifecycle owner, the event and the wrapped observer.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Lifecycle;

@Deprecated
public final class ReflectiveLifecycleObserver implements StateChangeListener {
    public final Object source;
    public final CallbackInfoCache.CallbackInfo callbackInfo;

    public ReflectiveLifecycleObserver(LifecycleObserver object) {
        this.source = object;
        CallbackInfoCache.CallbackInfo info =
                (CallbackInfoCache.CallbackInfo) CallbackInfoCache.INSTANCE.cache.get(object.getClass());
        // On a cache miss, the info is built with createInfo and a null second argument; the
        // lookup is made once, in the constructor.
        this.callbackInfo = info != null ? info : CallbackInfoCache.INSTANCE.createInfo(object.getClass(), null);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        HashMap handlerToMethods = this.callbackInfo.handlers;
        List invocations = (List) handlerToMethods.get(event);
        Object obj = this.source;
        CallbackInfoCache.CallbackInfo.invokeAll(invocations, source, event, obj);
        // Because ON_ANY handlers are invoked second, for any event they run after the
        // event-specific ones.
        CallbackInfoCache.CallbackInfo.invokeAll((List) handlerToMethods.get(Lifecycle.Event.ON_ANY),
                source, event, obj);
    }
}
