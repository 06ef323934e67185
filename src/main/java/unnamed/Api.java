/*
 * Describes an API by a name and a client builder, typed by the options class O that callers pass
 * when a client is built. AbstractClientBuilder turns a context, looper, config, options and two
 * callbacks into a Client, and its deprecated createClient routes through buildClient, which
 * subclasses must override. ApiOptions offers a shared no-options value plus options that carry a
 * sign-in account or a plain account. Client lists what a built client exposes: connecting,
 * disconnecting, state checks, scopes and features.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class Api<O extends Api.ApiOptions> {

    public final String name;
    public final AbstractClientBuilder clientBuilder;

    public <C extends Client> Api(String str, AbstractClientBuilder<C, O> abstractClientBuilder, ClientKey<C> clientKey) {
        name = str;
        this.clientBuilder = abstractClientBuilder;
    }

    public static abstract class AbstractClientBuilder<T extends Client, O> extends ApiBuilderBase<T, O> {
        @Deprecated
        public T createClient(Context context, Looper looper, ClientConfig clientSettings, O obj, ApiClient2.ConnectionCallbacks connectionCallbacks, ApiClient2.ConnectionFailedListener connectionFailedListener) {
            // Both listeners are cast to ClientCallback before delegating, so each one passed in
            // must also implement ClientCallback or a ClassCastException is thrown; the result is
            // cast back to T unchecked.
            return (T) buildClient(context, looper, clientSettings, obj, (ClientCallback) connectionCallbacks, (ClientCallback) connectionFailedListener);
        }

        public Client buildClient(Context context, Looper looper, ClientConfig clientSettings, Object obj, ClientCallback connectionCallbacks, ClientCallback failedListener) {
            // The base builder cannot create clients, so a subclass that does not override this
            // fails on its first build.
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    public static abstract class ApiBuilderBase<T extends ClientBase, O> {
    }

    public static class ClientKeyBase<C extends ClientBase> {
    }

    public static final class ClientKey<C extends Client> extends ClientKeyBase<C> {
    }

    public interface ApiOptions {
        /**
         * Shared instance made through the int constructor; the int value is not stored.
         */
        NoOptions NO_OPTIONS = new NoOptions(0);

        final class NoOptions implements ApiOptions {
            public NoOptions() {
                throw null;
            }

            public NoOptions(int i) {
            }
        }

        interface GoogleSignInOptions2 extends ApiOptions {
            GoogleSignInAccount getGoogleSignInAccount();
        }

        interface AccountOptions extends ApiOptions {
            Account getAccount();
        }
    }

    public interface ClientBase {
    }

    public interface Client extends ClientBase {
        String getEndpoint();

        Feature[] getAvailableFeatures();

        void setCallbacks(DelegateHolder connectionCallbacks);

        void disconnect();

        boolean isRunning();

        void setTag(String tag);

        boolean requiresAccount();

        boolean isReady();

        Set<Scope> getScopes();

        String getPackageName();

        boolean isConnected();

        void connect(com.google.android.gms.common.internal.b tokenRequest, Set<Scope> hashSet);

        void checkAvailability(GmsClient.c listener);

        int getMinApkVersion();
    }
}
