package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HttpResultCallback implements Callback {

    public final ActivityCallbackBridge listener;

    public HttpResultCallback(final ActivityCallbackBridge resultListener) {
        this.listener = resultListener;
    }

    @Override
    public void onFailure(final Call call, final IOException exception) {
        this.listener.onFailure();
    }

    /**
     * The body is read before the status check. An empty body or a 404 reports onFailure, while any
     * other status, 500 included, reports onSuccess. A failed call reports onFailure.
     */
    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        String responseBody = response.body().string();
        boolean isEmpty = TextUtils.isEmpty(responseBody);
        ActivityCallbackBridge listener = this.listener;
        if (isEmpty || response.code() == 404) {
            listener.onFailure();
        } else {
            listener.onSuccess(responseBody);
        }
        response.close();
    }
}
