/*
 * Reads the whole response body of an asynchronous OkHttp call, trims leading and trailing
 * whitespace, and passes it to the home screen's result callback before closing the response; the
 * callback runs on OkHttp's callback thread.
 */
package com.norvanex.modulecommon;

import browser.ui.activities.HomeActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HangResultResponseCallback implements Callback {

    public final HomeActivity.HangResultCallback callback;

    public HangResultResponseCallback(HomeActivity.HangResultCallback hangResultCallback) {
        this.callback = hangResultCallback;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string().trim();
        this.callback.onResult(result);
        response.close();
    }
}
