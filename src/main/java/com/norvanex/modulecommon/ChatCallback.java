/*
 * Passes an asynchronous OkHttp call's outcome to a chat screen callback: the full response body
 * as a string for any HTTP status, or the literal "1" when the call fails with an IOException.
 */
package com.norvanex.modulecommon;

import com.norvanex.modulechat.ui.ChatActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ChatCallback implements Callback {

    public final ChatActivity.ChatResultCallback callback;

    public ChatCallback(ChatActivity.ChatResultCallback chatResultCallback) {
        this.callback = chatResultCallback;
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
