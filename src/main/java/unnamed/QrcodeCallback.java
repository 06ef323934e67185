/*
 * Pulls a link out of the QR-code reply and reports it to onSuccess as a String. It looks in url,
 * then data.url, then msg if msg is a network URL. With no link, or with a code other than 200,
 * the server's msg goes to onMessage. Network errors and bodies that are not JSON go to onFailure.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class QrcodeCallback implements Callback {
    public final CloudClient.ResultCallback callback;

    public QrcodeCallback(CloudClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        callback.onFailure();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String jsonStr = response.body() == null ? "" : response.body().string();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing code counts as 400 and so is not treated as success.
            int code = jsonObject.optInt("code", 400);
            if (code == 200) {
                String link = jsonObject.optString("url");
                if (TextUtils.isEmpty(link)) {
                    JSONObject punchCardObj = jsonObject.optJSONObject("data");
                    if (punchCardObj != null)
                        link = punchCardObj.optString("url");
                }
                if (TextUtils.isEmpty(link)) {
                    link = jsonObject.optString("msg");
                    // msg counts as a link only when it is an http or https URL. Example:
                    // {"code":200,"msg":"ok"} yields no link and ends in onMessage("ok").
                    if (!URLUtil.isNetworkUrl(link))
                        link = "";
                }
                if (!TextUtils.isEmpty(link)) {
                    callback.onSuccess(link);
                    return;
                }
            }
            // Reached for a non-200 code or when no link is found; the server's msg goes to
            // onMessage, or "" if there is none. A non-JSON body goes to onFailure.
            callback.onMessage(jsonObject.optString("msg"));
        } catch (Exception e) {
            callback.onFailure();
        } finally {
            response.close();
        }
    }


}
