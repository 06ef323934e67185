/*
 * OkHttp callback that extracts an image URL from a JSON response and hands it to a
 * ResultCallback, reporting failure for network errors, unusable bodies or parse errors.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class ImageUrlCallback implements Callback {
    public final CloudClient.ResultCallback resultCallback;

    public ImageUrlCallback(CloudClient.ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        this.resultCallback.onFailure();
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        // The body is read before the status check; an empty body, one lacking the text validity,
        // or a 404 all count as failure.
        if (TextUtils.isEmpty(string) || !string.contains("validity") || response.code() == 404) {
            this.resultCallback.onFailure();
        } else {
            try {
                // A missing img key or malformed JSON throws here and reaches onFailure.
                this.resultCallback.onSuccess(new JSONObject(string).getString("img"));
            } catch (Exception e) {
                e.printStackTrace();
                this.resultCallback.onFailure();
            }
        }
        response.close();
    }
}
