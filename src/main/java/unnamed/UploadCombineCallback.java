/*
 * Handles the reply to the combined home-icon upload. JSON code 1 counts as success: the raw body
 * goes to onSuccess, then the MD5 of the engine JSON and the payload fingerprint are saved. Any
 * other reply body, or a network error's message, goes to onMessage, and onFailure is never
 * called.
 */
package unnamed;

import app.web.HashUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class UploadCombineCallback implements Callback {
    public final CloudClient.ResultCallback callback;
    public final String engineStr;

    public final String key;

    public UploadCombineCallback(CloudClient.ResultCallback callback, String engineStr, String key) {
        this.callback = callback;
        this.engineStr = engineStr;
        this.key = key;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        String errMsg = "";
        try {
            // getMessage can be null, so onMessage may receive null.
            errMsg = e.getMessage();
        } catch (Exception e1) {
            e.printStackTrace();
        }
        callback.onMessage(errMsg);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();
        response.close();
        // code starts at 0, so a body that is not JSON, or one without code, counts as failure.
        int code = 0;
        try {
            JSONObject object = new JSONObject(result);
            code = object.getInt("code");
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (code == 1){
            callback.onSuccess(result);
            MmkvPrefs.putString("ENGINEUOLOADMD5", HashUtils.md5Hex(engineStr));
            // The fingerprint is recorded only after success, so a failed attempt sends the same
            // data again next time.
            AppPrefs.putString2("UPLOADHOMEICONLASTKEYv11", this.key);
        }
        else
            callback.onMessage(result);
    }
}
