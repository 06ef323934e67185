package com.norvanex.modulecommon;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.norvanex.modulebase.events.UploadBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import unnamed.UploadResultListener;

/**
 * Reports "" on network failure or an empty or unparseable body, otherwise the "fileurl" parsed from the JSON body. Any HTTP
 * status counts as a response, and the listener runs on OkHttp's callback thread.
 */
public final class UploadCallback implements Callback {

    public final UploadResultListener listener;

    public UploadCallback(UploadResultListener uploadResultListener) {
        this.listener = uploadResultListener;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        this.listener.onResult("");
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        String fileurl;
        try {
            UploadBean bean = new Gson().fromJson(response.body().string(), UploadBean.class);
            fileurl = bean != null ? bean.getFileurl() : "";
        } catch (JsonParseException e) {
            fileurl = "";
        }
        this.listener.onResult(fileurl);
        call.cancel();
    }
}
