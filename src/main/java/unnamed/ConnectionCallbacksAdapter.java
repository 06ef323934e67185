/*
 * Presents a ConnectionListener as a ConnectionHost.Callback and keeps it in the public config
 * field.
 */
package unnamed;

public final class ConnectionCallbacksAdapter implements ConnectionHost.Callback {
    public final ConnectionListener config;

    public ConnectionCallbacksAdapter(ConnectionListener connectionListener) {
        this.config = connectionListener;
    }
}
