package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class UploadBookmarkCallback implements Callback {
    public final CloudClient.ResultCallback callback;

    public UploadBookmarkCallback(CloudClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        callback.onFailure();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();
        // Success needs a non-empty body, an HTTP code other than 404 and JSON status 0; detail is
        // then passed to onSuccess. Everything else, including malformed JSON, ends in onFailure.
        if (!TextUtils.isEmpty(result) && response.code() != 404) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("status");
                String md5 = jsonObject.getString("detail");
                if (code == 0) {
                    callback.onSuccess(md5);
                    return;
                }
            } catch (Exception e) {
            }
        }
        callback.onFailure();
        response.close();
    }
}
