/*
 * Declares the Auth.PROXY_API definition once, at class initialisation, by pairing a new client
 * key with a ClientFactory.
 */
package unnamed;


import com.google.android.gms.auth.api.AuthProxy;
public final class AuthApi {
    public static final ApiDefinition<AuthProxy> PROXY_API;

    static {
        ApiDefinition.ClientKey clientKey = new ApiDefinition.ClientKey<>();
        ClientFactory factory = new ClientFactory();
        PROXY_API = new ApiDefinition<>("Auth.PROXY_API", factory, clientKey);
    }
}
