/*
 * Runnable that passes one captured NetworkEvent to the reporter held by the given holder when it
 * runs.
 */
package unnamed;

import android.media.metrics.NetworkEvent;

public final class NetworkEventReporter implements Runnable {
    public final NetworkEventHolder holder;
    public final NetworkEvent networkEvent;

    public NetworkEventReporter(NetworkEventHolder networkEventHolder, NetworkEvent networkEvent) {
        holder = networkEventHolder;
        this.networkEvent = networkEvent;
    }

    @Override
    public final void run() {
        NetworkEvent networkEvent = this.networkEvent;
        holder.reporter.reportNetworkEvent(networkEvent);
    }
}
