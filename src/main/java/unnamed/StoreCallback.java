/*
 * Bundles three unrelated Function1 callbacks chosen by kind: kind 0 walks one lifecycle observer
 * down to its registry's current state, kind 1 forwards a list to TranslationsMiddleware.f, and
 * any other kind forwards a tab to WebExtensionReducer.e. owner and argument are cast on every
 * call, so a mismatch with the kind fails with ClassCastException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mozilla.components.browser.state.engine.middleware.TranslationsMiddleware;
import mozilla.components.browser.state.reducer.WebExtensionReducer;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.lib.state.Store;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleObserver;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;

public final class StoreCallback implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public StoreCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                LifecycleRegistry lifecycleRegistry = (LifecycleRegistry) this.owner;
                LifecycleOwner lifecycleObserverHolder = (LifecycleOwner) this.argument;
                // obj must be one entry of the registry's observer map, pairing an observer with
                // its tracked state.
                Map.Entry<LifecycleObserver, LifecycleRegistry.ObserverWithState> entry = (Map.Entry) obj;
                entry.getClass();
                LifecycleObserver key = entry.getKey();
                LifecycleRegistry.ObserverWithState value = entry.getValue();
                // Steps the observer down one state at a time until it reaches the registry's state
                while (true) {
                    // The loop ends once the observer is no longer above the registry state, an
                    // event is being handled, or the observer has left the map. Example: an
                    // observer at RESUMED with the registry at CREATED gets ON_PAUSE, then
                    // ON_STOP, then stops.
                    if (value.observerState.compareTo(lifecycleRegistry.currentState) > 0 && !lifecycleRegistry.handlingEvent) {
                        ObserverMap observerMap = lifecycleRegistry.observers;
                        observerMap.getClass();
                        key.getClass();
                        if (observerMap.map.contains(key)) {
                            Lifecycle.Event.Companion companion = Lifecycle.Event.Companion;
                            Lifecycle.State lifecycleState = value.observerState;
                            companion.getClass();
                            Lifecycle.Event event = Lifecycle.Event.Companion.downFrom(lifecycleState);
                            if (event != null) {
                                // The event's target state sits on parentStates only for the
                                // dispatch and is popped right after, keeping that stack balanced.
                                ArrayList arrayList = lifecycleRegistry.parentStates;
                                arrayList.add(event.getTargetState());
                                value.dispatchEvent(lifecycleObserverHolder, event);
                                CollectionAddKt.removeLast(arrayList);
                                continue;
                            }
                            // The observer's state has no event leading down; failWithMessage is
                            // called with it, and null is returned if that call returns.
                            BackgroundAlphaListener.failWithMessage(value.observerState, "no event down from ");
                            return null;
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                return TranslationsMiddleware.f((Store) this.owner, (TranslationsMiddleware) this.argument, (List) obj);
            default:
                return WebExtensionReducer.e((String) this.owner, (Function1) this.argument, (TabSessionState) obj);
        }
    }
}
