/*
 * Defines the FIDO2 API descriptor once, when the class loads, from a client builder and a fresh
 * client key. The client passes its context, API, options and settings straight to ApiClient.
 */
package unnamed;


import com.norvanex.modulecommon.ApiClient;
import android.content.Context;

public final class Fido2Client extends ApiClient<Api.ApiOptions.NoOptions> {
    public static final Api<Api.ApiOptions.NoOptions> FIDO2_API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        FIDO2_API = new Api<>("Fido.FIDO2_API", new Fido2ClientBuilder(), clientKey);
    }

    public Fido2Client(Context context, Api api, Api.ApiOptions options, ApiClient.Settings settings) {
        super(context, api, options, settings);
    }
}
