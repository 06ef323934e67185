/*
 * Builds the static sign-in API descriptor, named "Auth.GOOGLE_SIGN_IN_API", from a client builder
 * and a new client key.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class AuthApi2 {
    public static final Api<GoogleSignInOptions> signInApi;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        new ScopeHelper();
        SignInClientBuilder clientBuilder = new SignInClientBuilder();
        Api<ProxyOptions> api = AuthApi.PROXY_API;
        signInApi = new Api<>("Auth.GOOGLE_SIGN_IN_API", clientBuilder, clientKey);
    }
}
