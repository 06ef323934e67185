/*
 * Applied to one observer map entry, it moves that observer's state upward one event at a time,
 * stopping once observer.a is not below registry.h, when registry.f is true, or when the observer
 * is no longer in registry.b_3. Around each dispatch the current state is pushed onto registry.g
 * and removed afterwards. It returns Unit.a, or null after reporting a state with no upward event.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleObserver;
import kotlin.Unit;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;

public final class RegistryObserverAction implements Function1 {
    public final LifecycleRegistry registry;
    public final LifecycleOwner source;

    public RegistryObserverAction(LifecycleRegistry registry, LifecycleOwner source) {
        this.registry = registry;
        this.source = source;
    }

    @Override
    public final Object invoke(Object entryObject) {
        Map.Entry entry = (Map.Entry) entryObject;
        entry.getClass();
        LifecycleObserver key = (LifecycleObserver) entry.getKey();
        LifecycleRegistry.ObserverWithState observer = (LifecycleRegistry.ObserverWithState) entry.getValue();

        // Raise the observer's state step by step until it reaches the registry's state
        while (true) {
            Lifecycle.State observerState = observer.a;
            LifecycleRegistry registry = this.registry;
            Lifecycle.State targetState = registry.h;
            ArrayList parentStates = registry.g;
            if (observerState.compareTo(targetState) >= 0 || registry.f) {
                break;
            }

            ObserverMap observerMap = registry.b_3;
            observerMap.getClass();
            key.getClass();
            // Rechecked on every round, so an observer that leaves observerMap stops receiving
            // events.
            if (!observerMap.entries.contains(key)) {
                break;
            }

            parentStates.add(observer.a);
            Lifecycle.Event.Companion companion = Lifecycle.Event.Companion;
            Lifecycle.State currentState = observer.a;
            companion.getClass();
            Lifecycle.Event event = companion.upFrom(currentState);
            if (event == null) {
                BackgroundAlphaListener.failWithMessage(observer.a, "no event up from ");
                return null;
            }

            // observer.a(source, event) dispatches the event, then removeLast pops the state
            // pushed above.
            observer.a(this.source, event);
            CollectionAddKt.removeLast(parentStates);
        }

        return Unit.a;
    }
}
