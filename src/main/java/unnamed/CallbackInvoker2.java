/*
 * Runs one of two deferred actions chosen by kind. Kind 0 treats first as a ListenerHandle and
 * second as a listener, and removes the listener from the handle's hub. Any other kind forwards
 * first and second as a MemoryDistributionMetricType and a List to MemoryDistributionMetricType.b.
 */
package unnamed;

import java.util.List;

import mozilla.telemetry.glean.private_.MemoryDistributionMetricType;

public final class CallbackInvoker2 implements ResultProvider {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackInvoker2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                ListenerHandle handle = (ListenerHandle) first;
                HubClient.Listener listener = (HubClient.Listener) second;
                ListenerHub hub = handle.hub;
                // Removal and the emptiness check run under the hub's lock. onLastListenerRemoved
                // fires only when this call actually removed the listener and left the set empty,
                // so a second removal of the same listener does nothing.
                synchronized (hub.lock) {
                    if (hub.listeners.remove(listener) && hub.listeners.isEmpty()) {
                        hub.onLastListenerRemoved();
                    }
                }
                return UnitResult.INSTANCE;
            }
            default ->{
                return MemoryDistributionMetricType.b((MemoryDistributionMetricType) first, (List) second);
            }
        }
    }
}
