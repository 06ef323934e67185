/*
 * Passes the body of each OkHttp response, whatever its status code, to a
 * HomeActivity.ResponseListener as a string. Failures are ignored, and any exception while reading
 * the body or in the listener is only logged.
 */
package com.norvanex.modulecommon;

import browser.ui.activities.HomeActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HomeResponseCallback implements Callback {
    public final HomeActivity.ResponseListener listener;

    public HomeResponseCallback(HomeActivity.ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String body = response.body().string();
            listener.onResult(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
