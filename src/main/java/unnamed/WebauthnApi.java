/*
 * Client for the server's Webauthn endpoints. postWebauthn adds the logged-in user's key to a
 * form, posts it to the endpoint path, and returns the JSON reply only when its status is 0.
 * listCredentials builds on it, turning each server credential into a JSON row with client-side
 * field names.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.events.UserMsgBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WebauthnApi {
    /**
     * A single client is shared by all calls, with a 10-second connect timeout and a 15-second
     * read timeout.
     */
    public static final OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    public static JSONObject postWebauthn(String path, FormBody.Builder form) throws Exception {
        UserMsgBean current = UserSession.getCurrentUser();
        String mkey = current == null ? null : current.getMkey();
        // A missing user or an empty key is reported through ExceptionThrower.throwIoException
        // before any request is built.
        if (TextUtils.isEmpty(mkey)) {
            ExceptionThrower.throwIoException("not logged in");
            return null;
        }
        // The key is added after the caller's fields, so every form carries it.
        form.add("key", mkey);
        Request request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/Webauthn/" + path).post(form.build()).build();
        // try-with-resources closes the response on every path, including the throws below.
        try (Response response = httpClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            JSONObject json = new JSONObject(body.string());
            // A reply without status defaults to -1 and counts as failure; the error text is
            // detail, or "server error" when absent.
            if (json.optInt("status", -1) == 0) {
                return json;
            }
            throw new IOException(json.optString("detail", "server error"));
        }
    }

    public static ArrayList listCredentials(String rpId) throws Exception {
        FormBody.Builder form;
        form = new FormBody.Builder();
        // With a null or empty rpId the filter is left out of the request.
        if (!TextUtils.isEmpty(rpId)) {
            form.add("rp_id", rpId);
        }
        JSONArray arr = postWebauthn("listCred", form).optJSONArray("list");
        ArrayList out = new ArrayList();
        // A reply with no list array gives an empty result rather than an error.
        if (arr == null) {
            return out;
        }
        for (int i = 0; i < arr.length(); i++) {
            JSONObject it = arr.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (it != null) {
                JSONObject row = new JSONObject();
                row.put("rpId", it.optString("rp_id"));
                row.put("credIdB64u", it.optString("cred_id"));
                row.put("userHandleB64u", it.optString("user_handle"));
                row.put("userName", it.optString("user_name"));
                row.put("userDisplayName", it.optString("user_display_name"));
                row.put("pubRawB64u", it.optString("pub_raw"));
                // Defaults apply when the server omits a field: key version 2 and sign count 0.
                row.put("keyVer", it.optInt("key_ver", 2));
                row.put("signCount", it.optLong("sign_count", 0L));
                // The server's seconds become milliseconds: createtime 1000 gives createdAt
                // 1000000; a missing value stays 0.
                row.put("createdAt", it.optLong("createtime", 0L) * 1000);
                // Every row gets mode 2, whatever the server sent.
                row.put("mode", 2);
                String wrapped = it.optString("wrapped_priv", "");
                if (!TextUtils.isEmpty(wrapped)) {
                    // A non-empty wrapped_priv must hold JSON object text; if it does not, the
                    // JSONException ends the whole call.
                    row.put("wrappedPrivJwk", new JSONObject(wrapped));
                }
                out.add(row);
            }
        }
        return out;
    }
}
