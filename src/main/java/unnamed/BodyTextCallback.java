package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A cloud reply read as text (the icon list of /Navigation/getv2, the script list of
 * /Initv2/alljs): the body goes to the callback; a failed call or an empty body reports onFailure.
 */
public final class BodyTextCallback implements Callback {
    public final CloudClient.ResultCallback callback;

    public BodyTextCallback(CloudClient.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        response.close();
        if (TextUtils.isEmpty(body)) {
            callback.onFailure();
        } else {
            callback.onSuccess(body);
        }
    }
}
