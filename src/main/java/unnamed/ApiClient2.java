/*
 * Deprecated abstract client base whose subclasses add and remove connection-failure listeners. A
 * static set holds the active clients without keeping them alive.
 */
package unnamed;

import android.os.Looper;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@Deprecated
public abstract class ApiClient2 {
    /**
     * Backed by a WeakHashMap, so a client that is no longer referenced elsewhere drops out of the
     * set once it is collected. The set is not synchronized.
     */
    public static final Set activeClients = Collections.newSetFromMap(new WeakHashMap());

    @Deprecated
    public interface ConnectionCallbacks extends ConnectionListener {
    }

    @Deprecated
    public interface ConnectionFailedListener extends com.google.android.gms.common.api.internal.OnConnectionFailedListener {
    }

    public abstract void registerConnectionFailedListener(final ConnectionFailedListener listener);

    public Looper getLooper() {
        // Subclasses that have a Looper must override this, because the base method always throws.
        throw new UnsupportedOperationException();
    }

    public abstract void unregisterConnectionFailedListener(final ConnectionFailedListener listener);
}
