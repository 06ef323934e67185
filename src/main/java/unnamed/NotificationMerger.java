/*
 * Merges a set of changed objects into the owner's pendingChanges reference without locks, then
 * asks for delivery. The pending value goes from null to the first set, then to a list of two
 * sets, then to a list with each new set joined in; any other type throws. The update retries
 * until compareAndSet succeeds. Only after that is a NotificationDispatch handed to the executor,
 * and only when canSendNotifications returns true. The snapshot argument is not read.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class NotificationMerger implements Function2 {
    public final NotificationState owner;

    @Override
    public final Object invoke(Object changed, Object snapshot) {
        Set set = (Set) changed;
        NotificationState notificationState = owner;
        AtomicReference atomicReference = notificationState.pendingChanges;
        while (true) {
            Object previous = atomicReference.get();
            Collection merged;
            if (previous == null) {
                merged = (Collection) set;
            } else if (previous instanceof Set) {
                // Two sets become a list holding the older set first and the new set second.
                merged = (Collection) CollectionsKt.listOf(new Set[]{(Set) previous, set});
            } else if (previous instanceof List) {
                merged = CollectionJoiner.join((Iterable) CollectionsKt.listOf(set), (Collection) previous);
            } else {
                Assertions4.runtimeError("Unexpected notification");
                throw new AppRuntimeException();
            }
            // Recompute the merge when another thread replaced the pending value meanwhile.
            do {
                if (atomicReference.compareAndSet(previous, merged)) {
                    // Dispatch is requested only after the merged value is published, so the
                    // dispatcher can see this change.
                    if (notificationState.canSendNotifications()) {
                        notificationState.executor.invoke(new NotificationDispatch(notificationState));
                    }
                    return Unit.INSTANCE;
                }
            } while (atomicReference.get() == previous);
        }
    }

    public NotificationMerger(NotificationState owner) {
        this.owner = owner;
    }
}
