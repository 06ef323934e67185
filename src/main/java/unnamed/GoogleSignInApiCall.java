/*
 * Base for Google Sign-In API calls. It passes the client to the superclass, then checks that the
 * client and the SIGN_IN Api are both non-null.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public abstract class GoogleSignInApiCall extends com.google.android.gms.common.api.internal.a {
    public GoogleSignInApiCall(ApiClient2 apiClient2) {
        super(apiClient2);
        Api<GoogleSignInOptions> api = SignInApis.SIGN_IN;
        Preconditions4.checkNotNull(apiClient2, "GoogleApiClient must not be null");
        Preconditions4.checkNotNull(api, "Api must not be null");
    }
}
