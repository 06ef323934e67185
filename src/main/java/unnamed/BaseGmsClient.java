/*
 * Base for clients of a service API that reads its account and scopes from a ClientConfig and
 * passes the shared service client, availability checker, wrapped listeners and config package
 * name up to GmsClient. The scope set is kept as given and is reported only when the client
 * requires an account.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class BaseGmsClient<T extends IInterface> extends GmsClient<T> implements Api.Client {
    public final Account account;
    public final ClientConfig clientSettings;
    public final Set scopes;

    public BaseGmsClient(Context context, Looper looper, int i, ClientConfig clientConfig, ConnectionListener connectionListener, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, getClientInstance(context), ApiAvailability.INSTANCE, i, new ListenerHolder((ConnectionListener) Preconditions4.checkNotNull(connectionListener)), new CallbackHolder((ConnectionFailedListener) Preconditions4.checkNotNull(connectionFailedListener)), clientConfig.packageName);
        this.clientSettings = clientConfig;
        this.account = clientConfig.account;
        Set set = clientConfig.scopes;
        for (Scope scope : (Set<Scope>) set) {
            if (!set.contains(scope)) {
                ThrowingConsumer.throwIllegalState("Expanding scopes is not permitted, use implied scopes instead");
                throw null;
            }
        }
        this.scopes = set;
    }

    /**
     * Lazily creates one ServiceClient under ServiceConnector.LOCK and returns that same instance
     * on every later call, so all clients share it. It is built from the application context and
     * main looper, so it does not hold on to the caller's own context.
     */
    private static ServiceClient getClientInstance(Context context) {
        synchronized (ServiceConnector.LOCK) {
            if (ServiceConnector.clientInstance == null) {
                ServiceConnector.clientInstance = new ServiceClient(context.getApplicationContext(), context.getMainLooper());
            }
        }
        return ServiceConnector.clientInstance;
    }

    @Override
    public final Set<Scope> getScopes() {
        // A client that does not require an account reports an empty set, whatever scopes its
        // config held.
        return requiresAccount() ? this.scopes : Collections.EMPTY_SET;
    }

    @Override
    public final Account getAccount() {
        return this.account;
    }

    @Override
    public final Executor getExecutor() {
        return null;
    }
}
