/*
 * Runnable that serves one WebAuthn credential-store request, chosen by type, and completes the
 * GeckoResult with a JSON string. SAVE stores params.record. FIND lists the stored credentials for
 * an rpId, filtered by the allowed ids. MIGRATE saves each record and reports the ids that
 * succeeded. UPDATE rewrites a stored passkey's signCount. Any exception, an unknown type
 * included, is turned into a NotAllowedError JSON that carries the exception message.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;

public final class PasskeyStoreTask implements Runnable {
    public final GeckoResult result;
    public final String type;
    public final JSONObject params;

    public PasskeyStoreTask(GeckoResult result, String type, JSONObject params) {
        this.result = result;
        this.type = type;
        this.params = params;
    }

    @Override
    public final void run() {
        GeckoResult result = this.result;
        String type = this.type;
        JSONObject params = this.params;
        String responseJson;
        try {
            // Every successful response carries ok=true, and each case adds its own fields to this
            // object.
            JSONObject resp = new JSONObject().put("ok", true);
            switch (type) {
                case "WEBAUTHN_STORE_SAVE":
                    JSONObject record = params.optJSONObject("record");
                    if (record != null) {
                        WebAuthnHelper.saveCredential(record);
                        break;
                    }
                    // A missing or non-object record sends the request to the error path.
                    throw new IllegalArgumentException("missing record");
                case "WEBAUTHN_STORE_FIND":
                    String rpIdF = params.optString("rpId", "");
                    JSONArray ids = params.optJSONArray("allowIds");
                    HashSet allowSet = new HashSet();
                    // Missing or empty ids are skipped, so an absent or empty allowIds leaves
                    // allowSet empty.
                    if (ids != null) {
                        for (int i = 0; i < ids.length(); i++) {
                            String idv = ids.optString(i, "");
                            if (!TextUtils.isEmpty(idv)) {
                                allowSet.add(idv);
                            }
                        }
                    }
                    JSONArray list = null;
                    // When the WEBAUTHN_MODEv2 preference reads 2, credentials come from
                    // WebauthnApi and are filtered here; any other value delegates to PasskeyStore
                    // with the same rpId and allow set.
                    if (MmkvPrefs.getInt(-1, "WEBAUTHN_MODEv2") == 2) {
                        list = new JSONArray();
                        for (JSONObject item : (ArrayList<JSONObject>) WebauthnApi.listCredentials(rpIdF)) {
                            // An empty allow set means no filtering, so every credential listed
                            // for the rpId is returned.
                            if (allowSet.isEmpty() || allowSet.contains(item.optString("credIdB64u"))) {
                                list.put(item);
                            }
                        }
                    } else {
                        list = PasskeyStore.getMatchingPasskeys(rpIdF, allowSet);
                    }
                    resp.put("list", list);
                    break;
                case "WEBAUTHN_STORE_MIGRATE":
                    JSONArray recs = params.optJSONArray("records");
                    JSONArray migrated = new JSONArray();
                    if (recs != null) {
                        for (int index = 0; index < recs.length(); index++) {
                            // Null entries and entries that are not objects are skipped.
                            JSONObject one = recs.optJSONObject(index);
                            if (one != null) {
                                // Each record is saved on its own, and a failure skips only that
                                // record, so migrated lists just the ids that were saved.
                                try {
                                    WebAuthnHelper.saveCredential(one);
                                    migrated.put(one.optString("credIdB64u"));
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }
                    }
                    resp.put("migrated", migrated);
                    break;
                case "WEBAUTHN_STORE_UPDATE":
                    String credIdU = params.optString("credId", "");
                    long sc = params.optLong("signCount", 0);
                    // The stored passkey JSON is read, changed and written back under
                    // PasskeyStore.lock, so this update does not interleave with other code that
                    // synchronizes on that lock.
                    synchronized (PasskeyStore.lock) {
                        JSONObject all = PasskeyStore.loadPasskeys();
                        JSONObject existing = all.optJSONObject(credIdU);
                        // An unknown credId changes nothing, yet the request still answers
                        // ok=true.
                        if (existing != null) {
                            existing.put("signCount", sc);
                            MmkvPrefs.putString("WEBAUTHN_PASSKEYS", all.toString());
                        }
                    }
                    break;
                default:
                    // An unknown type ends in the catch below and is answered as an error.
                    throw new IllegalArgumentException("unknown type ".concat(type));
            }
            responseJson = resp.toString();
        } catch (Exception e) {
            // The caller never sees the exception; it gets a NotAllowedError whose localized text
            // wraps the exception message.
            responseJson = WebAuthnHelper.errorJson("NotAllowedError", BaseApplication.getAppContext().getString(R.string.webauthn_passkey_store_failed, new Object[]{e.getMessage()}));
        }
        result.complete(responseJson);
    }
}
