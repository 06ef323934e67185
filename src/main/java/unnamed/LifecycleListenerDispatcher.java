package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerDispatcher implements LifecycleCallbacks {
    /**
     * Listeners are held weakly, so one that nothing else references drops out without being
     * removed. Each callback reaches only targets still alive.
     */
    public final Set<Target2<?>> lifecycleListeners = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public final void onDestroy() {
        for (Target2 target : (ArrayList<Target2>) ThreadChecker.snapshot(this.lifecycleListeners)) {
            target.onDestroy();
        }
    }

    @Override
    public final void onStart() {
        for (Target2 target : (ArrayList<Target2>) ThreadChecker.snapshot(this.lifecycleListeners)) {
            target.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (Target2 target : (ArrayList<Target2>) ThreadChecker.snapshot(this.lifecycleListeners)) {
            target.onStop();
        }
    }
}
