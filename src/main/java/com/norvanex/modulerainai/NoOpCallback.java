/*
 * Fire-and-forget OkHttp callback: failures are ignored and every response is closed so its
 * connection is released.
 */
package com.norvanex.modulerainai;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class NoOpCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e) {
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        response.close();
    }
}
