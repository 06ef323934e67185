/*
 * Client for the identity credentials API. Its static block registers an Api whose builder creates
 * an IdentityCredentialClient. The create and get methods each package a request into an ApiCall
 * and submit it through doApiCall. Each call names the required feature, a runner object holding
 * the request and a numeric method key, and returns the resulting TaskCompletionSource.
 */
package unnamed;


import com.norvanex.modulecommon.ApiClient;
import com.google.android.gms.tasks.TaskCompletionSource;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.identitycredentials.CreateCredentialRequest;
import com.google.android.gms.identitycredentials.GetCredentialRequest;

public final class CredentialsClient extends ApiClient<Api.ApiOptions.NoOptions> {
    public static final Api<Api.ApiOptions.NoOptions> API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        Api.AbstractClientBuilder clientBuilder = new Api.AbstractClientBuilder<IdentityCredentialClient, Api.ApiOptions.NoOptions>() {
            @Override
            public final Api.Client buildClient(Context context, Looper looper, ClientConfig clientConfig, Object obj, ClientCallback clientCallback, ClientCallback clientCallback2) {
                Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) obj;
                // The getClass calls throw NullPointerException if the context, looper or options
                // are null, before any client is built.
                context.getClass();
                looper.getClass();
                noOptions.getClass();
                return new IdentityCredentialClient(context, looper, 352, clientConfig, clientCallback, clientCallback2);
            }
        };
        // Created once when the class loads, so every instance shares this Api, its builder and
        // its key.
        API = new Api<>("IdentityCredentials.API", clientBuilder, clientKey);
    }

    public CredentialsClient(Context context, Api api, Api.ApiOptions apiOptions, ApiClient.Settings settings) {
        super(context, api, apiOptions, settings);
    }

    public final TaskCompletionSource createCredential(CreateCredentialRequest createCredentialRequest) {
        ApiCall.Builder builder = ApiCall.builder();
        builder.features = new Feature[]{CredentialFeatures.CREATE_CREDENTIAL};
        builder.runner = new CreateCredentialCall(createCredentialRequest);
        builder.methodKey = 32704;
        // Create is submitted with 1 as doApiCall's first argument and get with 0; getClass fails
        // fast if no task comes back.
        TaskCompletionSource task = doApiCall(1, builder.build());
        task.getClass();
        return task;
    }

    public final TaskCompletionSource getCredential(GetCredentialRequest getCredentialRequest) {
        ApiCall.Builder builder = ApiCall.builder();
        builder.features = new Feature[]{CredentialFeatures.GET_CREDENTIAL};
        builder.runner = new GetCredentialCall(getCredentialRequest);
        builder.methodKey = 32701;
        TaskCompletionSource task = doApiCall(0, builder.build());
        task.getClass();
        return task;
    }
}
