/*
 * Mutable holder for register and unregister callbacks, a listener handle, features and an
 * autoResolve flag.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class TaskRegistration<A extends ServiceApi.Options, L> {
    public RegisterCallback remoteCallback;
    public UnregisterCallback unregisterCallback;
    public ListenerHandle listenerHandle;
    public Feature[] features;
    public boolean autoResolve;
}
