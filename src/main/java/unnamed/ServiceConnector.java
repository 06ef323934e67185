/*
 * Abstract connector with two operations. connect takes an AccountPackageKey, a request, a tag and
 * an executor and returns a ConnectionResult, and unbind releases a given ServiceConnection. The
 * static lock, client and handler thread are class-wide, shared by every subclass.
 */
package unnamed;

import android.content.ServiceConnection;
import android.os.HandlerThread;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.Executor;

public abstract class ServiceConnector {
    public static final Object LOCK = new Object();
    public static ServiceClient clientInstance;
    public static HandlerThread handlerThread;

    public abstract ConnectionResult connect(AccountPackageKey accountPackageKey, ConnectionRequest request, String tag, Executor executor);
    public abstract void unbind(AccountPackageKey accountPackageKey, ServiceConnection serviceConnection);
}
