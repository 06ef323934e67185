/*
 * Reads passkeys stored as one JSON object in MmkvPrefs under WEBAUTHN_PASSKEYS. Returns those
 * that match a relying-party id and an optional set of credential ids, while holding a shared
 * static lock.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PasskeyStore {
    public static final Object lock = new Object();

    public static JSONArray getMatchingPasskeys(String rpId, HashSet credentialIds) {
        JSONArray result = new JSONArray();
        synchronized (lock) {
            JSONObject passkeys = loadPasskeys();
            Iterator<String> keys = passkeys.keys();
            while (keys.hasNext()) {
                JSONObject passkey = passkeys.optJSONObject(keys.next());
                if (passkey != null) {
                    // A null or empty rpId matches every passkey; otherwise it must equal the
                    // entry's rpId.
                    if (!TextUtils.isEmpty(rpId) && !rpId.equals(passkey.optString("rpId"))) {
                    } else if (credentialIds == null || credentialIds.isEmpty() || credentialIds.contains(passkey.optString("credIdB64u"))) {
                        // A null or empty id set accepts every entry; otherwise the entry's
                        // credIdB64u must be in the set.
                        result.put(passkey);
                    }
                }
            }
        }
        return result;
    }

    public static JSONObject loadPasskeys() {
        String json = MmkvPrefs.getString("WEBAUTHN_PASSKEYS", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (Exception ignored) {
            }
        }
        // An empty or unparseable stored value yields an empty object, so callers get an empty
        // result instead of an error.
        return new JSONObject();
    }
}
