/*
 * Reacts to every lifecycle event, whatever its source or type, by calling refresh on the host
 * twice in a row.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

/**
 * 生命周期状态变化时通知 {@link LifecycleHost}。
 */
public final class StateObserverAdapter implements StateChangeListener {

    public final LifecycleHost host;

    public StateObserverAdapter(LifecycleHost host) {
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source,
                                     Lifecycle.Event event) {
        LifecycleHost host = this.host;
        host.refresh();
        host.refresh();
    }
}
