package unnamed;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import org.mozilla.geckoview.GeckoResult;

/**
 * Completes the page's WebAuthn request with the passkey's authentication response JSON, or with
 * an error JSON ({"error":{"name","message"}}) when no passkey was given.
 */
public final class GeckoResultCallback implements CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
    public final GeckoResult result;

    public GeckoResultCallback(GeckoResult result) {
        this.result = result;
    }

    @Override
    public void onResult(GetCredentialResponse response) {
        Credential credential = response.getCredential();
        if (credential instanceof PublicKeyCredential) {
            result.complete(((PublicKeyCredential) credential).getAuthenticationResponseJson());
        } else {
            result.complete(WebAuthnHelper.errorJson("NotSupportedError", credential.getType()));
        }
    }

    @Override
    public void onError(GetCredentialException e) {
        // A cancelled prompt or no matching passkey is what a page sees as NotAllowedError.
        String name = e instanceof GetCredentialCancellationException || e instanceof NoCredentialException
                ? "NotAllowedError" : "UnknownError";
        result.complete(WebAuthnHelper.errorJson(name, String.valueOf(e.getMessage())));
    }
}
