/*
 * Observable network state backed by ConnectivityManager. load reads the current state, using the
 * active network's capabilities on API 28 and above and a manager-based fallback otherwise. start
 * and stop register and unregister a default-network callback that is given this monitor. The
 * volatile metered flag is passed into every state computation.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

public final class NetworkMonitor extends ObservableValue {
    public final ConnectivityManager connectivityManager;
    public final NetworkChangeCallback networkCallback;
    public volatile boolean metered;
    public final Object lock2 = new Object();

    public NetworkMonitor(Context context, MainAndSerialExecutors executors) {
        super(context, executors);
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        Object systemService = this.appContext.getSystemService("connectivity");
        this.connectivityManager = (ConnectivityManager) systemService;
        this.networkCallback = new NetworkChangeCallback(this);
    }

    @Override
    public final Object load() {
        if (Build.VERSION.SDK_INT >= 28) {
            Network activeNetwork = this.connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = this.connectivityManager.getNetworkCapabilities(activeNetwork);
            // Capabilities can be null, for example with no active network, and then the
            // manager-based path is used instead.
            if (networkCapabilities != null) {
                return NetworkStates.fromCapabilities(networkCapabilities, this.metered);
            }
            return NetworkStates.getState(this.connectivityManager, this.metered);
        }
        return NetworkStates.getState(this.connectivityManager, this.metered);
    }

    @Override
    public final void start() {
        try {
            LogTagHelper.getInstance();
            // IllegalArgumentException and SecurityException from registration are caught, so
            // start never throws them; the callback then stays unregistered.
            this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
        } catch (IllegalArgumentException | SecurityException unused) {
            LogTagHelper.getInstance();
        }
    }

    @Override
    public final void stop() {
        try {
            LogTagHelper.getInstance();
            // Unregistering a callback that was never registered raises IllegalArgumentException.
            // That exception is caught, so stop can follow a failed start.
            this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
        } catch (IllegalArgumentException | SecurityException unused) {
            LogTagHelper.getInstance();
        }
    }
}
