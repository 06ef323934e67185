/*
 * Binds and unbinds Android services through one lazily created shared instance, recording tracked
 * ServiceConnections in boundConnections so that unbind can find them. bind forwards to
 * bindInternal, which returns false for an explicit target whose package is flagged stopped.
 * Otherwise it records the connection before calling Context.bindService and removes it again if
 * binding throws or returns false. Connections that are zzt instances bypass the map. unbind drops
 * a tracked entry even when unbinding throws, and ignores the exceptions unbindService raises for
 * unknown connections.
 */
package service.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.Wrappers;

import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.PlatformVersion;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class ServiceBinder {
    private static final Object LOCK = new Object();
    private static volatile ServiceBinder instance = null;
    /**
     * Raw map from each tracked connection to itself; putIfAbsent keeps whichever entry was stored
     * first.
     */
    public final ConcurrentHashMap boundConnections;

    private ServiceBinder() {
        this.boundConnections = new ConcurrentHashMap();
    }

    /**
     * Double-checked locking on a volatile field, so a thread that skips the lock still sees a
     * fully constructed instance.
     */
    public static ServiceBinder getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ServiceBinder();
                }
            }
        }
        // Reads the volatile field once, so the null check and the return use the same value.
        ServiceBinder instance = ServiceBinder.instance;
        Preconditions.checkNotNull(instance);
        return instance;
    }

    /**
     * Context.unbindService throws IllegalArgumentException for a connection that is not
     * registered; that and the other two exceptions are dropped, so a repeated unbind returns
     * quietly.
     */
    private static void unbindSafely(Context context, ServiceConnection serviceConnection) {
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException illegalArgumentException) {
        } catch (IllegalStateException ignored) {
        } catch (NoSuchElementException ignored) {
        }
    }

    /**
     * callerName is used only in the duplicate-binding message; flags and executor pass unchanged
     * to bindServiceCompat.
     */
    private final boolean bindInternal(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, boolean bindFlag, Executor executor) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            // An uninstalled package makes getApplicationInfo throw NameNotFoundException, which
            // is ignored, so the bind is still attempted.
            try {
                // the target package is in the stopped state (ApplicationInfo.FLAG_STOPPED)
                if ((Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        boolean bindServiceCompat;
        if (shouldTrackConnection(serviceConnection)) {
            // Because each value equals its key, a non-null result means this connection was
            // already recorded.
            ServiceConnection existing = (ServiceConnection) this.boundConnections.putIfAbsent(serviceConnection, serviceConnection);
            if (existing != null && serviceConnection != existing) {
                String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction());
            }
            try {
                bindServiceCompat = bindServiceCompat(context, intent, serviceConnection, flags, executor);
            } catch (Throwable throwable) {
                // Rolls back the new record before rethrowing, so a bind that throws leaves no
                // entry behind.
                this.boundConnections.remove(serviceConnection, serviceConnection);
                throw throwable;
            }
            // A false result from bindService gets the same rollback.
            if (!bindServiceCompat) {
                this.boundConnections.remove(serviceConnection, serviceConnection);
                return false;
            }
        } else {
            bindServiceCompat = bindServiceCompat(context, intent, serviceConnection, flags, executor);
        }
        return bindServiceCompat;
    }

    private static boolean shouldTrackConnection(ServiceConnection serviceConnection) {
        return !(serviceConnection instanceof zzt);
    }

    private static final boolean bindServiceCompat(Context context, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        // The executor overload is used only when PlatformVersion.isAtLeastQ() holds and an executor is given.
        return (!PlatformVersion.isAtLeastQ() || executor == null) ? context.bindService(intent, serviceConnection, flags) : context.bindService(intent, flags, executor, serviceConnection);
    }

    /**
     * Untracked or unrecorded connections are unbound directly. For a recorded one the stored
     * value is unbound, and finally removes the entry even if unbindService throws something other
     * than the three ignored exceptions.
     */
    public void unbind(Context context, ServiceConnection serviceConnection) {
        if (!shouldTrackConnection(serviceConnection) || !this.boundConnections.containsKey(serviceConnection)) {
            unbindSafely(context, serviceConnection);
            return;
        }
        try {
            unbindSafely(context, (ServiceConnection) this.boundConnections.get(serviceConnection));
        } finally {
            this.boundConnections.remove(serviceConnection);
        }
    }

    /**
     * Delegates to bindInternal, passing the caller name, intent, connection and executor through.
     */
    public final boolean bind(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        return bindInternal(context, callerName, intent, serviceConnection, 4225, true, executor);
    }
}
