/*
 * Hands an asynchronous OkHttp call's outcome to a text callback: the whole response body for any
 * HTTP status, or the literal "1" when the call fails before a response.
 */
package com.norvanex.modulecommon;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import unnamed.TextResultCallback;

public final class GptCallback implements Callback {

    public final TextResultCallback callback;

    public GptCallback(TextResultCallback textResultCallback) {
        this.callback = textResultCallback;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        this.callback.onResult("1");
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        this.callback.onResult(response.body().string());
    }
}
