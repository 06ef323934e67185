/*
 * Runs one WebAuthn-style credential lookup and settles a GeckoResult with the outcome. run wraps
 * requestData in a single public-key option and sends it through CredentialManager. The reply
 * arrives on the main executor through GeckoResultCallback. Any exception thrown while building or
 * sending the request instead completes the result with a JSON error string.
 */
package unnamed;

import android.content.Context;

import androidx.credentials.CredentialManager;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetPublicKeyCredentialOption;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;

public final class CredentialRequestTask
implements Runnable {
    public final Context context;
    public final String requestData;
    public final String requestId;
    public final GeckoResult result;

    public CredentialRequestTask(Context context, String requestData, String requestId, GeckoResult result) {
        this.context = context;
        this.requestData = requestData;
        this.requestId = requestId;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            Context context = this.context;
            // requestData is handed to GetPublicKeyCredentialOption unchanged, and requestId
            // becomes the second GetCredentialRequest constructor argument.
            GetPublicKeyCredentialOption requestOption = new GetPublicKeyCredentialOption(this.requestData);
            ArrayList arrayList = new ArrayList();
            arrayList.add(requestOption);
            GetCredentialRequest credentialRequest = new GetCredentialRequest(arrayList, this.requestId);
            Executor executor = context.getMainExecutor();
            GeckoResultCallback callback = new GeckoResultCallback(this.result);
            // With no provider, the manager reports the error through the callback rather than the
            // catch below.
            CredentialManager.create(context).getCredentialAsync(context, credentialRequest, null, executor, callback);
            return;
        }
        catch (Exception exception) {
            try {
                JSONObject jSONObject = new JSONObject();
                // Produces {"error":{"name":"UnknownError","message":...}}; String.valueOf turns a
                // null message into "null".
                jSONObject.put("error", (Object)new JSONObject().put("name", (Object)"UnknownError").put("message", (Object)String.valueOf(exception.getMessage())));
                this.result.complete((Object)jSONObject.toString());
                return;
            }
            catch (Exception exception2) {
                // If even the JSON building fails, WebAuthnHelper.errorJson still completes the
                // result, so the caller is not left waiting.
                this.result.complete((Object)WebAuthnHelper.errorJson("UnknownError", String.valueOf(exception2.getMessage())));
            }
        }
    }
}
