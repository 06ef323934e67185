/*
 * Handles the asynchronous OkHttp reply for home data. On an HTTP success it parses the JSON
 * envelope, and when its code is 1 and data.item is present it builds a HomeData, base64-decodes a
 * non-empty content, saves the result and passes it to the listener. A reply without data or item
 * gives onSuccess(null). An IOException, a non-success status, a code other than 1, or any
 * exception thrown while reading or parsing is sent to onError.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.rainhome.beans.HomeData;
import com.norvanex.rainhome.widget.RainHomeView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class HomeDataCallback implements Callback {
    public final RainHomeApi.HomeDataCallback listener;

    public HomeDataCallback(RainHomeApi.HomeDataCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // A missing "code" key, malformed JSON or a failed body read throws inside this
                // try and reaches onError through the catch below.
                String responseData = response.body().string();

                JSONObject json = new JSONObject(responseData);
                int code = json.getInt("code");
                if (code == 1) {
                    if (json.has("data")) {
                        JSONObject dataJson = json.getJSONObject("data");
                        if (dataJson.has("item")) {
                            dataJson.getString("item");
                            JSONObject mJson = dataJson.getJSONObject("item");
                            HomeData homeData = RainHomeApi.parseHomeData(mJson);
                            String content = homeData.getContent();
                            // Only non-empty content is decoded, so an empty or null content is
                            // saved and delivered as it came.
                            if (!TextUtils.isEmpty(content)) {
                                String decodeString = RainHomeApi.decodeBase64(content);
                                homeData.setContent(decodeString);
                            }
                            // Saved before the listener runs, so the stored copy already holds the
                            // decoded content when onSuccess is called.
                            KeyValueStore2.save(homeData);
                            listener.onSuccess(homeData);
                        } else {
                            listener.onSuccess(null);
                        }
                    } else {
                        listener.onSuccess(null);
                    }
                } else {
                    // optString gives an empty string when "msg" is absent, so a reply {"code":0}
                    // is reported as "Api Error: ".
                    String msg = json.optString("msg");
                    listener.onError(new Exception("Api Error: " + msg));
                }
            } catch (Exception e) {
                listener.onError(e);
            }
        } else {
            // The body is not read for a non-success status; a 404 reply is reported as "HTTP
            // Error: 404".
            listener.onError(new Exception("HTTP Error: " + response.code()));
        }
    }
}
