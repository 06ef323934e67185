/*
 * Calls CloudUrls.switchApiHost with url when the request fails, the body lacks "state", state is
 * nonzero, or reading or parsing throws; a state of 0 is the only result that keeps the host.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class StateCheckCallback implements Callback {
    public final String url;

    public StateCheckCallback(String url) {
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        CloudUrls.switchApiHost(url);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = url;
        try {
            String json = response.body().string();
            // A substring test, so "state" appearing elsewhere in the body still leads to getInt,
            // whose failure reaches the catch.
            if (!TextUtils.isEmpty(json) && json.contains("state")) {
                JSONObject obj = new JSONObject(json);
                int state = obj.getInt("state");
                if (state != 0) {
                    CloudUrls.switchApiHost(body);
                }
            } else {
                CloudUrls.switchApiHost(body);
            }
        } catch (Exception e) {
            CloudUrls.switchApiHost(body);
            e.printStackTrace();
        }
        // Reached on every path, since all exceptions above are caught.
        response.close();
    }
}
