/*
 * Dispatches connection messages for one client on a looper: msg.what picks the event, msg.arg1
 * the connection generation, msg.arg2 a status code and msg.obj an optional CallbackProxy.
 * Messages from an older generation, and callback messages arriving in a state that cannot serve
 * them, only clear the proxy's result and drop it from the client's pendingCallbacks. Status codes
 * go to the client's resultListener, a suspension moves the state through 5 to 1, and callback
 * messages in a usable state deliver the stored result to the proxy before releasing it.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class ClientConnectionHandler extends MainLooperHandler {
    /**
     * Shared with the proxies: the generation, state checks, lastResult, listeners and the
     * pendingCallbacks set all come from this object.
     */
    public final ConnectionCallbacks client;

    public ClientConnectionHandler(ConnectionCallbacks baseGmsClient, Looper looper) {
        super(looper);
        this.client = baseGmsClient;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        ConnectionCallbacks connectionCallbacks = this.client;
        // The generation is checked before anything else so late messages from a previous
        // connection cannot change the current one.
        if (connectionCallbacks.generation.get() != msg.arg1) {
            // Message from an earlier connection: only release its pending callback
            int i = msg.what;
            // Only kinds 1, 2 and 7 carry a proxy that needs releasing; other stale kinds are
            // simply dropped.
            if (i == 2 || i == 1 || i == 7) {
                CallbackProxy staleProxy = (CallbackProxy) msg.obj;
                if (staleProxy != null) {
                    // The result is cleared under the proxy's own lock and the removal is done
                    // under the set's lock, the same two locks the delivery path below takes.
                    synchronized (staleProxy) {
                        staleProxy.result = null;
                    }
                    ConnectionCallbacks staleOwner = staleProxy.client;
                    synchronized (staleOwner.pendingCallbacks) {
                        staleOwner.pendingCallbacks.remove(staleProxy);
                    }
                }
            }
            return;
        }
        int i2 = msg.what;
        // Kinds 1, 7, 4 and 5 are handled here only while the client is connecting; otherwise
        // control falls to the release block at the end.
        if ((i2 != 1 && i2 != 7 && i2 != 4 && i2 != 5) || connectionCallbacks.isConnecting()) {
            int i3 = msg.what;
            if (i3 == 4) {
                // Stores the code from arg2 so that a later kind-5 message reports it too.
                connectionCallbacks.lastResult = new ConnectionResult(msg.arg2, null, null);
                if (!connectionCallbacks.skipClassCheck && !TextUtils.isEmpty(connectionCallbacks.getServiceClassName()) && !TextUtils.isEmpty(null)) {
                    try {
                        Class.forName(connectionCallbacks.getServiceClassName());
                        if (!connectionCallbacks.skipClassCheck) {
                            connectionCallbacks.updateState(3, null);
                            return;
                        }
                    } catch (ClassNotFoundException ignored) {
                    }
                }
                ConnectionResult connectionResult = connectionCallbacks.lastResult;
                // Falls back to a result with code 8 when no result was recorded.
                ConnectionResult connectionResult2 = connectionResult != null ? connectionResult : new ConnectionResult(8, null, null);
                connectionCallbacks.resultListener.onConnectionResult(connectionResult2);
                System.currentTimeMillis();
                return;
            }
            if (i3 == 5) {
                ConnectionResult connectionResult3 = connectionCallbacks.lastResult;
                ConnectionResult connectionResult4 = connectionResult3 != null ? connectionResult3 : new ConnectionResult(8, null, null);
                connectionCallbacks.resultListener.onConnectionResult(connectionResult4);
                System.currentTimeMillis();
                return;
            }
            if (i3 == 3) {
                Object obj = msg.obj;
                // obj becomes the resolution intent only when it really is a PendingIntent;
                // anything else leaves it null.
                ConnectionResult connectionResult5 = new ConnectionResult(msg.arg2, obj instanceof PendingIntent ? (PendingIntent) obj : null, null);
                connectionCallbacks.resultListener.onConnectionResult(connectionResult5);
                System.currentTimeMillis();
                return;
            }
            if (i3 == 6) {
                // State goes to 5 before the suspension callback and is moved to 1 afterwards only
                // if it is still 5, so a state change made inside onSuspended is not overwritten.
                connectionCallbacks.updateState(5, null);
                ConnectionCallbacks.Listener listener = connectionCallbacks.callbacks;
                if (listener != null) {
                    ((ListenerAdapter) listener).listener.onSuspended(msg.arg2);
                }
                System.currentTimeMillis();
                connectionCallbacks.compareAndUpdateState(5, 1, null);
                return;
            }
            int i4 = msg.what;
            // Kind 2 needs a connected client; when the client is not connected, the block after
            // this one releases its proxy without delivery.
            if (i4 != 2 || connectionCallbacks.isConnected()) {
                int i5 = msg.what;
                if (i5 == 2 || i5 == 1 || i5 == 7) {
                    CallbackProxy proxy = (CallbackProxy) msg.obj;
                    Boolean bool;
                    // The result is read under the lock but delivered outside it, so the proxy's
                    // callback does not run while that lock is held.
                    synchronized (proxy) {
                        bool = proxy.result;
                        if (proxy.delivered) {
                            new StringBuilder(proxy.toString().length() + 47);
                        }
                    }
                    if (bool != null) {
                        proxy.deliver(bool);
                    }
                    // After delivery the proxy is marked delivered, its result cleared and it is
                    // removed from pendingCallbacks, so a second pass through here finds a null
                    // result and delivers nothing.
                    synchronized (proxy) {
                        proxy.delivered = true;
                    }
                    synchronized (proxy) {
                        proxy.result = null;
                    }
                    ConnectionCallbacks connectionCallbacks2 = proxy.client;
                    synchronized (connectionCallbacks2.pendingCallbacks) {
                        connectionCallbacks2.pendingCallbacks.remove(proxy);
                    }
                    return;
                }
                int length = String.valueOf(i5).length();
                // Any other kind is logged as unexpected and otherwise ignored.
                Log.wtf("GmsClient", StringUtils4.appendIntTo(i5, "Don't know how to handle message: ", new StringBuilder(length + 34)), new Exception());
                return;
            }
            CallbackProxy proxy2 = (CallbackProxy) msg.obj;
            if (proxy2 != null) {
                synchronized (proxy2) {
                    proxy2.result = null;
                }
                ConnectionCallbacks connectionCallbacks3 = proxy2.client;
                synchronized (connectionCallbacks3.pendingCallbacks) {
                    connectionCallbacks3.pendingCallbacks.remove(proxy2);
                }
                return;
            }
            return;
        }
        // Kinds 1, 7, 4 or 5 arriving when the client is not connecting: any proxy in obj is
        // released without delivery.
        CallbackProxy proxy3 = (CallbackProxy) msg.obj;
        if (proxy3 != null) {
            synchronized (proxy3) {
                proxy3.result = null;
            }
            ConnectionCallbacks connectionCallbacks4 = proxy3.client;
            synchronized (connectionCallbacks4.pendingCallbacks) {
                connectionCallbacks4.pendingCallbacks.remove(proxy3);
            }
        }
    }
}
