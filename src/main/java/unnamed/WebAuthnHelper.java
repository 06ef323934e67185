/*
 * Builds the JSON strings used in a WebAuthn flow and stores created credentials. errorJson wraps
 * a name and a message in an error object. buildRequestJson produces the request for a mode and
 * adds the signed-in user's keys for mode 2. saveCredential either posts a mode-2 credential
 * together with its wrapped private key, or keeps other records in a locally stored JSON map under
 * a lock.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebAuthnHelper {
    public static String errorJson(String name, String message) {
        try {
            // Produces {"error":{"name":...,"message":...}}; "{}" is returned only if JSONObject
            // rejects a put.
            return new JSONObject().put("error", new JSONObject().put("name", name).put("message", message)).toString();
        } catch (JSONException unused) {
            return "{}";
        }
    }

    public static boolean hasSyncAccount() {
        UserMsgBean user = UserSession.getCurrentUser();
        // True only when a user is signed in and that user's mkey is not empty.
        return user != null && !TextUtils.isEmpty(user.getMkey());
    }

    public static String buildRequestJson(int i) {
        try {
            JSONObject put = new JSONObject().put("mode", i);
            // Only mode 2 needs account keys; other modes produce just {"mode": n}.
            if (i == 2) {
                UserMsgBean user = UserSession.getCurrentUser();
                String bookkey = user == null ? null : user.getBookkey();
                // A missing or empty bookkey returns a NotAllowedError JSON in place of a request.
                if (TextUtils.isEmpty(bookkey)) {
                    return errorJson("NotAllowedError", BaseApplication.getAppContext().getString(R.string.webauthn_account_key_missing));
                }
                put.put("bookkey", bookkey);
                String mkey = user.getMkey();
                // A null mkey is sent as an empty legacyKey, so the field is always present in
                // mode 2.
                if (mkey == null) {
                    mkey = "";
                }
                put.put("legacyKey", mkey);
            }
            return put.toString();
        } catch (Exception e) {
            // Any exception becomes an UnknownError JSON carrying the exception message, or the
            // text "null" when it has none.
            return errorJson("UnknownError", String.valueOf(e.getMessage()));
        }
    }

    public static void saveCredential(JSONObject jSONObject) throws Exception {
        // Records with no mode default to 1 and take the local-storage branch.
        if (jSONObject.optInt("mode", 1) == 2) {
            OkHttpClient client = WebauthnApi.httpClient;
            JSONObject optJSONObject = jSONObject.optJSONObject("wrappedPrivJwk");
            // A mode-2 record without wrappedPrivJwk is not posted; WebPushErrorConsumer.fail is
            // called with a message instead.
            if (optJSONObject != null) {
                // The wrapped key object is sent as its JSON text in wrapped_priv; an absent
                // userName or userDisplayName is sent as an empty string, because optString
                // returns "" for missing keys.
                WebauthnApi.postWebauthn("save", new FormBody.Builder().add("", jSONObject.optString("")).add("cred_id", jSONObject.optString("")).add("user_handle", jSONObject.optString("")).add("user_name", jSONObject.optString("userName")).add("user_display_name", jSONObject.optString("userDisplayName")).add("", jSONObject.optString("")).add("wrapped_priv", optJSONObject.toString()).add("", String.valueOf(jSONObject.optInt("", 2))));
                return;
            } else {
                WebPushErrorConsumer.fail("missing wrapped private key");
                return;
            }
        } else {
            String optString = jSONObject.optString("", "");
            String optString2 = jSONObject.optString("", "");
            // Both values must be non-empty, or the record is rejected without touching storage.
            if (TextUtils.isEmpty(optString) || TextUtils.isEmpty(optString2)) {
                WebPushErrorConsumer.fail("invalid credential record");
                return;
            }
            // Load, add and write happen under one lock, so concurrent saves cannot overwrite each
            // other's additions.
            synchronized (PasskeyStore.lock) {
                JSONObject loadPasskeys = PasskeyStore.loadPasskeys();
                // put replaces any record under the same key, so saving twice keeps only the
                // latest one.
                loadPasskeys.put(optString, jSONObject);
                MmkvPrefs.putString("WEBAUTHN_PASSKEYS", loadPasskeys.toString());
            }
        }
    }
}
