/*
 * Forwards Glide lifecycle callbacks to every registered Target. Each callback loops over a
 * snapshot copy, so targets can be added or removed during the loop without breaking the
 * iteration.
 */
package unnamed;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerDispatcher implements LifecycleListener {
    /**
     * Backed by a WeakHashMap, so a target stays in the set only while something else keeps it
     * reachable. The set is not synchronized.
     */
    public final Set<Target<?>> lifecycleListeners = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public final void onDestroy() {
        for (Target target : (ArrayList<Target<?>>) Util.getSnapshot(this.lifecycleListeners)) {
            target.onDestroy();
        }
    }

    @Override
    public final void onStart() {
        for (Target target : (ArrayList<Target<?>>) Util.getSnapshot(this.lifecycleListeners)) {
            target.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (Target target : (ArrayList<Target<?>>) Util.getSnapshot(this.lifecycleListeners)) {
            target.onStop();
        }
    }
}
