/*
 * Configures the client for the Google sign-in service and derives the GoogleSignInOptions it will
 * use. The constructor copies any given options into a builder and stamps a new log session id. It
 * then merges in the scopes from ClientConfig, adjusts a few scopes and builds the final options.
 * The remaining methods name the service descriptor, start action and minimum service version, and
 * wrap a binder in a proxy.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SignInServiceClient extends BaseGmsClient {
    public final GoogleSignInOptions options;

    public SignInServiceClient(Context context, Looper looper, ClientConfig clientConfig, GoogleSignInOptions googleSignInOptions, ClientCallback connectedCallback, ClientCallback failedCallback) {
        super(context, looper, 91, clientConfig, connectedCallback, failedCallback);

        Set<Scope> set = clientConfig.scopes;
        GoogleSignInOptions.a builder;
        // With options given, each field is copied and the scope set goes into a new HashSet, so
        // later changes don't touch the original; otherwise the builder starts with empty scope
        // and map collections.
        if (googleSignInOptions != null) {
            builder = new GoogleSignInOptions.a();
            builder.a = new HashSet<>();
            builder.h = new HashMap<>();
            builder.a = new HashSet<>(googleSignInOptions.b);
            builder.b = googleSignInOptions.e;
            builder.c = googleSignInOptions.f;
            builder.d = googleSignInOptions.d;
            builder.e = googleSignInOptions.g;
            builder.f = googleSignInOptions.c;
            builder.g = googleSignInOptions.h;
            builder.h = GoogleSignInOptions.n(googleSignInOptions.i);
            builder.i = googleSignInOptions.j;
        } else {
            builder = new GoogleSignInOptions.a();
            builder.a = new HashSet<>();
            builder.h = new HashMap<>();
        }

        // Replaces whatever was copied into builder.i, so every client gets a freshly generated
        // id.
        String logSessionId = LogSessionIds.generate();
        builder.i = logSessionId;

        // Each configured scope is added once; the empty array adds nothing further, and the
        // HashSet drops duplicates.
        if (!set.isEmpty()) {
            for (Scope scope : set) {
                Scope[] others = new Scope[0];
                HashSet<Scope> existing = builder.a;
                existing.add(scope);
                existing.addAll(Arrays.asList(others));
            }
        }

        // Scope adjustments run after merging. When GoogleSignInOptions.n is present,
        // GoogleSignInOptions.m is removed. GoogleSignInOptions.l is then added if builder.d is
        // set and either builder.f is null or the set is non-empty.
        HashSet<Scope> existingScopes = builder.a;
        if (existingScopes.contains(GoogleSignInOptions.n)) {
            Scope idProfile = GoogleSignInOptions.m;
            if (existingScopes.contains(idProfile)) {
                existingScopes.remove(idProfile);
            }
        }
        if (builder.d && (builder.f == null || !existingScopes.isEmpty())) {
            existingScopes.add(GoogleSignInOptions.l);
        }

        this.options = new GoogleSignInOptions(3, new ArrayList<>(existingScopes), builder.f, builder.d, builder.b, builder.c, builder.e, builder.g, builder.h, builder.i);
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        IInterface iface;
        // A null binder yields null. A local interface that is already a SignInServiceProxy is
        // reused; otherwise the binder is wrapped in a new proxy with the same descriptor.
        if (binder == null) {
            return null;
        }
        IInterface wrapper = binder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        if (wrapper instanceof SignInServiceProxy) {
            iface = wrapper;
        } else {
            iface = new SignInServiceProxy("com.google.android.gms.auth.api.signin.internal.ISignInService", binder);
        }
        return (SignInServiceProxy) iface;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }
}
