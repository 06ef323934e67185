/*
 * When run, builds a ConnectionResult with status code 4 and no resolution or message, and hands
 * it to the owner's g.b callback.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.Objects;

public final class ConnectionFailedNotifier implements Runnable {
    public final us8 owner;

    public ConnectionFailedNotifier(us8 owner) {
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void run() {
        ConnectionResult result = new ConnectionResult(4, null, null);
        this.owner.g.b(result);
    }
}
